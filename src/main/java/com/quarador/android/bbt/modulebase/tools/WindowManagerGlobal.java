/*
 * Wraps the platform's hidden android.view.WindowManagerGlobal singleton through reflection so app
 * code can ask it to trim memory. The platform instance is looked up once, when getInstance first
 * builds this wrapper, and each startTrimMemory call then invokes its trimMemory(int) method with
 * the given level.
 */
package com.quarador.android.bbt.modulebase.tools;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.Method;

/**
 * Isolated single instance WindowManagerGlobal.
 */
public final class WindowManagerGlobal {

    private static final String TAG = "WindowManagerGlobal";

    private static WindowManagerGlobal sGlobal;
    private Class<?> mGlobalClz;
    private Object mWindowManagerGlobal;

    /**
     * If the reflective lookup throws, the error is only logged and both fields stay null, so
     * later startTrimMemory calls throw inside their own try and are logged as well.
     */
    private WindowManagerGlobal() {
        try {
            mGlobalClz = Class.forName("android.view.WindowManagerGlobal");
            Method method = mGlobalClz.getDeclaredMethod("getInstance");
            method.setAccessible(true);
            mWindowManagerGlobal = method.invoke(null);
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
    }

    public static WindowManagerGlobal getInstance() {
        synchronized (WindowManagerGlobal.class) {
            if (sGlobal == null) {
                sGlobal = new WindowManagerGlobal();
            }
        }
        return sGlobal;
    }

    public void startTrimMemory(int trimLevel) {
        try {
            Method method = mGlobalClz.getDeclaredMethod("trimMemory", int.class);
            method.setAccessible(true);
            method.invoke(mWindowManagerGlobal, trimLevel);
            PrintLog.e(TAG, "startTrimMemory");
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
    }

}
