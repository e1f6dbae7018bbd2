/*
 * Parses a date given as text, either in one of several fixed layouts or as epoch milliseconds,
 * and writes it out again with a pattern the caller supplies.
 */
package com.quarador.LEAP.Base.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/**
	 * Tried in this order and the first to parse wins; SimpleDateFormat.parse accepts a matching
	 * prefix and ignores trailing text, so the longer layouts have to come before their shorter
	 * prefixes.
	 */
	private static final String[] INPUT_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	/**
	 * Re-formats a date given as text ("yyyy-MM-dd[ HH:mm[:ss]]", "yyyy/MM/dd[ HH:mm:ss]" or
	 * epoch milliseconds) with pattern. Null or blank gives "".
	 */
	public static String FormatDate(String date, String pattern) throws ParseException {
		if (date == null || date.trim().length() == 0)
			return "";
		String s = date.trim();
		Date d = null;
		// Only runs of nine or more digits count as epoch milliseconds; shorter digit runs fall
		// through to the patterns.
		if (s.matches("\\d{9,}")) {
			d = new Date(Long.parseLong(s));
		} else {
			for (int i = 0; i < INPUT_PATTERNS.length && d == null; i++) {
				try {
					d = new SimpleDateFormat(INPUT_PATTERNS[i], Locale.US).parse(s);
				} catch (ParseException ignored) {
				}
			}
		}
		if (d == null)
			throw new ParseException("Unparseable date: " + date, 0);
		// Output uses the device locale, while the input was parsed with Locale.US.
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(d);
	}
}
