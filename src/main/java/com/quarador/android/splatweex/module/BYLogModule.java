/*
 * Forwards log calls from Weex JavaScript to PrintLog, with one exposed method per level (v, d, i,
 * w, e), each passing the caller's tag and message straight through on the UI thread.
 */
package com.quarador.android.splatweex.module;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

public class BYLogModule extends WXModule {

	@JSMethod(uiThread = true)
	public void v(String TAG,String msg) {
		PrintLog.v(TAG, msg);
	}

	@JSMethod(uiThread = true)
	public void d(String TAG,String msg) {
		PrintLog.d(TAG, msg);
	}

	@JSMethod(uiThread = true)
	public void i(String TAG,String msg) {
		PrintLog.i(TAG, msg);
	}

	@JSMethod(uiThread = true)
	public static void w(String TAG,String msg) {
		PrintLog.w(TAG, msg);
	}

	@JSMethod(uiThread = true)
	public static void e(String TAG,String msg) {
		PrintLog.e(TAG, msg);
	}

}
