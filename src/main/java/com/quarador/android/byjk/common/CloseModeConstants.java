/*
 * Holds one process-wide static flag, willToLogin, which starts false and can be read or written
 * directly or through its getter and setter.
 */
package com.quarador.android.byjk.common;

public class CloseModeConstants {
	public static boolean willToLogin = false;
	public static boolean isWillToLogin() {
		return willToLogin;
	}
	public static void setWillToLogin(boolean willToLogin) {
		CloseModeConstants.willToLogin = willToLogin;
	}


}
