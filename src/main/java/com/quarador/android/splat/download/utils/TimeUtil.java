/*
 * Formats a numeric string as 分钟 alone below 60, else as 小时 and 分钟; e.g. "135" gives 2小时15分钟.
 */
package com.quarador.android.splat.download.utils;

public class TimeUtil {

    public static String formatTime(String second) {
        int time = Integer.parseInt(second);
        if (time < 60) {
            return time + "分钟";
        }
        return time / 60 + "小时" + time % 60 + "分钟";
    }
}
