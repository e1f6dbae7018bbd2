/*
 * Picks a directory path for download files, preferring the app's own external files directory and
 * falling back to internal storage.
 */
package com.quarador.android.splat.download.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FolderUtil {


    public static String getDiskFileDir(Context context) {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            // getExternalFilesDir can return null when storage is unavailable, hence the fallback
            // to getFilesDir.
            File cacheDir = context.getExternalFilesDir("");
            if (cacheDir != null) {
                cachePath = cacheDir.getPath();
            } else {
                cachePath = context.getFilesDir().getPath();
            }
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }

}
