/*
 * Picks shared external storage when it is mounted and the data directory otherwise, measures its
 * free space with StatFs and formats the result.
 */
package com.quarador.android.splat.download.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

public final class MemoryInfoUtil {

    private MemoryInfoUtil() {
    }

    /**
     * 外部存储（不可用时为内部存储）剩余空间，格式化为如 "1.20 GB"
     */
    public static String getAvailableExternalMemorySize(Context context) {
        File path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        long available;
        try {
            StatFs stat = new StatFs(path.getPath());
            // The long variants avoid int overflow on large volumes, e.g. 300000 free blocks ×
            // 4096 bytes = 1228800000 bytes.
            available = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot stat, so
            // File.getUsableSpace gives the figure instead.
            available = path.getUsableSpace();
        }
        return Formatter.formatFileSize(context, available);
    }
}
