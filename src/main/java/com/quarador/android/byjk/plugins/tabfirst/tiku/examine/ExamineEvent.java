/*
 * Plain value holder for a loaded question's answer-record id, score, nodo value and index.
 * ExamineFragment fills one after each question load and posts it on the default EventBus.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

public class ExamineEvent {

	private String recordId;
	private String getscore;
	private String nodo;
	private int index;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getGetscore() {
		return getscore;
	}

	public void setGetscore(String getscore) {
		this.getscore = getscore;
	}

	public String getNodo() {
		return nodo;
	}

	public void setNodo(String nodo) {
		this.nodo = nodo;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
