/*
 * Writes a Bitmap as a JPEG to a file path, replacing any existing file there, and reports whether
 * the encode succeeded.
 */
package com.quarador.android.bbt.modulebase.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public class JpegNative {
    private static final String TAG = "JpegNative";

    public static boolean compress(Bitmap bmp, String srcPath, int qulity) {
        boolean isCompress = false;
        // A null bitmap or empty path returns false without touching the file; qulity goes
        // straight to Bitmap.compress, which takes 0 to 100.
        if (bmp != null && !TextUtils.isEmpty(srcPath)) {
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(srcPath);
                isCompress = bmp.compress(Bitmap.CompressFormat.JPEG, qulity, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return isCompress;
    }

}
