/*
 * Thread that serializes one serverlog with the global serializer and writes it to the Android
 * error log; a failure to serialize goes to Global's LogError.
 */
package com.quarador.servre.config.pro;

import android.util.Log;

import com.quarador.LEAP.Base.Global;
import com.quarador.server.config.bo.serverlog;

/**
 * Writes one error log entry off the caller's thread.
 */
public class addLoginfo extends Thread {

	private static final String TAG = "serverlog";
	private final serverlog log;

	public addLoginfo(serverlog log) {
		this.log = log;
	}

	@Override
	public void run() {
		try {
			Log.e(TAG, Global.getInstance().getSerializService().Serialize(log));
		} catch (Exception e) {
			Global.getInstance().LogError(e);
		}
	}
}
