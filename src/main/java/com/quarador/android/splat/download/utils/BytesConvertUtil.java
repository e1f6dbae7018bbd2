/*
 * Formats byte counts as MB or KB text in the default locale, writing exact multiples as whole
 * numbers and other values with two decimals for MB or one for KB.
 */
package com.quarador.android.splat.download.utils;

import java.util.Formatter;
import java.util.Locale;

public final class BytesConvertUtil {

    private static final int MB = 1024 * 1024;

    private static final int KB = 1024;

    private static final StringBuilder FORMATTER_BUILDER = new StringBuilder();

    private static final Formatter FORMATTER = new Formatter(FORMATTER_BUILDER, Locale.getDefault());

    public static String bytesToMB(int bytes) {
        // All calls share one builder, and clearing it first keeps only the new text in the
        // returned string; e.g. 2097152 gives 2MB and 1572864 gives 1.50MB.
        FORMATTER_BUILDER.setLength(0);
        return (bytes % MB) == 0 ? FORMATTER.format("%dMB", (bytes / MB)).toString()
                : FORMATTER.format("%.2fMB", (bytes / (float) MB)).toString();
    }

    public static String bytesToKB(int bytes) {
        FORMATTER_BUILDER.setLength(0);
        return (bytes % KB) == 0 ? FORMATTER.format("%dKB", (bytes / KB)).toString()
                : FORMATTER.format("%.1fKB", (bytes / (float) KB)).toString();
    }
}
