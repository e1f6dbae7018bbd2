/*
 * Formats a millisecond count as a clock-style string for player time labels.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import java.util.Locale;

/**
 * 播放器工具
 */
public class VideoPlayerUtils {

    /**
     * 毫秒转为 "mm:ss", 满一小时为 "hh:mm:ss"; 负数按0处理
     */
    public static String formatTime(long millis) {
        // Example: 3725000 ms gives 3725 s, then 1 h, 2 min and 5 s, so "01:02:05". 59000 ms gives
        // "00:59", and -5 is treated as 0, giving "00:00".
        long totalSeconds = Math.max(0, millis) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
