/*
 * Wraps android.util.Log with a single static threshold. Each method writes only when mDebuggable
 * is at least its own level constant, and mDebuggable is fixed from getLevel once, when the class
 * loads.
 */
package com.quarador.android.bbt.modulebase.utils.log;

import android.util.Log;

public class PrintLog {

    public static final int LEVEL_NONE = 0;//无log
    public static final int LEVEL_VERBOSE = 1;//全log
    public static final int LEVEL_DEBUG = 2;//debug log
    public static final int LEVEL_INFO = 3;//info log
    public static final int LEVEL_WARN = 4;//warn log
    public static final int LEVEL_ERROR = 5;//error log

    private static int mDebuggable = getLevel();

    private static int getLevel() {
        return LEVEL_NONE;
    }

    public static void v(final String TAG, String msg) {
        // With mDebuggable at 3, v, d and i write while w, e and printStackTrace stay silent; at
        // LEVEL_NONE none of them write.
        if (mDebuggable >= LEVEL_VERBOSE) {
            Log.v(TAG, msg);
        }
    }

    public static void d(final String TAG, String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(final String TAG, String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void w(final String TAG, String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void e(final String TAG, String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void printStackTrace(Exception e) {
        if (mDebuggable >= LEVEL_ERROR) {
            e.printStackTrace();
        }
    }

}
