/*
 * Gates android Log calls by one static level. A message is logged when the level set through
 * setStatus is at least the method's constant. The default ERROR lets only e through, LEVEL_NONE
 * silences everything, and setStatus(LEVEL_WARN) enables w and e.
 */
package com.quarador.common.utils;

import android.util.Log;

public class PrintLog {

    public static final int LEVEL_NONE = 0;
    public static final int LEVEL_VERBOSE = 1;
    public static final int LEVEL_DEBUG = 2;
    public static final int LEVEL_INFO = 3;
    public static final int LEVEL_WARN = 4;
    public static final int LEVEL_ERROR = 5;

    /**
     * One process-wide value; any value of 5 or more passes every check, so 9 logs everything.
     */
    private static int mDebuggable = LEVEL_ERROR;

    public static void setStatus(int flag) {
        mDebuggable = flag;
    }

    public static void v(String TAG, String msg) {
        if (mDebuggable >= LEVEL_VERBOSE) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (mDebuggable >= LEVEL_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (mDebuggable >= LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void w(String TAG, String msg) {
        if (mDebuggable >= LEVEL_WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void e(String TAG, String msg) {
        if (mDebuggable >= LEVEL_ERROR) {
            Log.e(TAG, msg);
        }
    }
}
