/*
 * Routes debug and error logs through a replaceable Logger, which by default is android.util.Log
 * tagged with the simple class name of the passed object.
 */
package com.quarador.android.splat.download.utils;

import android.util.Log;

public final class DownloadLog {

    /**
     * Volatile, so a logger set on one thread is seen by others; each method copies it to a local
     * so one call uses one logger.
     */
    private static volatile Logger sLogger = new DefaultLogger();

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void d(Object obj, String msg) {
        Logger logger = sLogger;
        logger.d(obj, msg);
    }

    /**
     * The String goes to Logger.d(Object, String), so the default logger tags it "String", its
     * class name, not its text.
     */
    public static void d(String TAG, String msg) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.d(TAG, msg);
        }
    }

    public static void e(Object obj, String msg) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.e(obj, msg);
        }
    }

    private DownloadLog() {
        // Throws even if reached by reflection, so no instance can exist.
        throw new AssertionError();
    }

    // 默认的日志处理机制
    private static class DefaultLogger implements Logger {
        @Override
        public void d(Object obj, String msg) {
            Log.d(obj.getClass().getSimpleName(), msg);
        }

        @Override
        public void e(Object obj, String msg) {
            Log.e(obj.getClass().getSimpleName(), msg);
        }
    }

    public interface Logger {
        void d(Object obj, String msg);
        void e(Object obj, String msg);
    }
}
