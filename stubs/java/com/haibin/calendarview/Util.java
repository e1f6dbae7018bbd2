// Stand-in for haibin CalendarView: date helpers the app uses (a date field as a number, "y-M-d" to "yyyy-MM-dd").
package com.haibin.calendarview;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Util {
    private Util() {
    }

    /** The field of date picked out by formatStr ("yyyy", "MM", "dd", ...) as a number. */
    public static int getDate(String formatStr, Date date) {
        SimpleDateFormat format = new SimpleDateFormat(formatStr, Locale.CHINA);
        return Integer.parseInt(format.format(date));
    }

    /** "2019-3-5" becomes "2019-03-05"; text that is not such a date comes back unchanged. */
    public static String getMyDate(String date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        in.setLenient(false);
        try {
            Date d = in.parse(date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
        } catch (ParseException e) {
            return date;
        }
    }
}
