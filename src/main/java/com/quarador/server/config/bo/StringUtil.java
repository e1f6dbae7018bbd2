package com.quarador.server.config.bo;

public class StringUtil {

	/**
	 * True when the text is not null and holds more than blanks.
	 */
	public static boolean IsNotEmpty(String str) {
		return str != null && str.trim().length() > 0;
	}
}
