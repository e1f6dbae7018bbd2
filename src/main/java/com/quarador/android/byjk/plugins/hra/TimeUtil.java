package com.quarador.android.byjk.plugins.hra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the health-check booking screens; dates travel as "yyyy-MM-dd" strings.
 */
public class TimeUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TimeUtil() {
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    /**
     * Millis of the start of the given day; a missing or malformed date gives the start of today.
     */
    public static long getMillis(String date) {
        if (date != null) {
            try {
                return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).parse(date).getTime();
            } catch (ParseException ignored) {
            }
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public static String getFormatedDateTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * "今天", "明天", "后天" for the next three days, otherwise the weekday ("周三").
     */
    public static String getCustomStr(String date) {
        long day = getMillis(date);
        long today = getMillis(null);
        long diff = Math.round((day - today) / (1000d * 60 * 60 * 24));
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == 2) {
            return "后天";
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        return WEEK_DAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * "yyyy-MM-dd" to "MM月dd日".
     */
    public static String getDateOfMonth(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("no date", 0);
        }
        Date d = new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).parse(date);
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
    }

    /**
     * The day that lies the given number of days before the date, as "yyyy-MM-dd" (its midnight is
     * the last moment a booking may still be changed).
     */
    public static String getDateBeforeZero(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat(DAY_PATTERN, Locale.CHINA).format(c.getTime());
    }
}
