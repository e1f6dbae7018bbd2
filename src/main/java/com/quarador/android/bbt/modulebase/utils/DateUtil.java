/*
 * Holds date pattern constants and formats epoch-millisecond timestamps with them through one
 * shared SimpleDateFormat whose pattern is replaced on every call.
 */
package com.quarador.android.bbt.modulebase.utils;

import java.text.SimpleDateFormat;

/**
 * Useful for datetime format
 */
public class DateUtil {
    /**
     * 2015-05-25
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * 2016年05月06日
     */
    public static final String DATE_CHINA_FORMAT = "yyyy年MM月dd日";
    /**
     * 2015-05-25 11:22:22
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Milliseconds follow a colon here, unlike TIME_STAMP_FORMAT, which uses a dot.
     */
    public static final String DATE_TIME_MILL_FORMAT = "yyyy-MM-dd HH:mm:ss:SSS";
    /**
     * 2015-05-25 11:22:22.311
     */
    public static final String TIME_STAMP_FORMAT = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * 2015年05月25日 11时
     */
    public static final String DATE_HOUR_CHINA_FORMAT = "yyyy年MM月dd日 HH时";

    public static final String DATE_TIME_CHINA_FORMAT = "yyyy年MM月dd日 HH时mm分ss秒";

    private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat();

    public static String formatDate(String format, String mill) {
        // The pattern is reapplied each time because the formatter is shared and an earlier call
        // may have left a different one.
        SIMPLE_DATE_FORMAT.applyPattern(format);
        // mill must be a decimal count of milliseconds; other text makes Long.parseLong throw
        // NumberFormatException.
        return SIMPLE_DATE_FORMAT.format(Long.parseLong(mill));
    }

    public static String formatDate(String format, long mill) {
        SIMPLE_DATE_FORMAT.applyPattern(format);
        return SIMPLE_DATE_FORMAT.format(mill);
    }
}
