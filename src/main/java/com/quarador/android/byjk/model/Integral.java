/*
 * Holds name, size and date as strings in public fields, printed together by toString.
 */
package com.quarador.android.byjk.model;

public class Integral{


	public String name;
    public String size;
    public String date;
    
    
    @Override
	public String toString() {
		return "{" +
				"name='" + name + '\'' +
				", size='" + size + '\'' +
				", date='" + date + '\'' +
				'}';
	}
}
