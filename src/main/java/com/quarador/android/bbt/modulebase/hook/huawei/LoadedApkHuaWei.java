/*
 * Only when the manufacturer equals "HuaWei" ignoring case, and the context's class simple name is
 * ContextImpl, queues a one-shot idle handler on the calling thread's looper. That handler picks a
 * verifier by SDK level and runs it against the context, printing and swallowing any Throwable.
 * Returning false from queueIdle removes the handler, so the edit is attempted once per call.
 */
package com.quarador.android.bbt.modulebase.hook.huawei;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

public final class LoadedApkHuaWei {

    private static final String TAG = "LoadedApkHuaWei";
    private static final String HUA_WEI = "HuaWei";

    /**
     * 目标Context须为ContextImpl实例
     */
    public static void hookHuaWeiVerifier(final Context contextImpl) {
        if (!isHuaWeiVendor() || !checkBaseContext(contextImpl)) {
            PrintLog.e(TAG, "is not Hua_Wei rom or contextImpl is not ContextImpl");
            return;
        }
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                HuaWeiVerifier verifier;
                // Strict comparisons: SDK 27 picks V26VerifierImpl, 25 and 26 pick
                // V24VerifierImpl, and 24 or lower picks BaseVerifierImpl.
                if (Build.VERSION.SDK_INT > 26) {
                    verifier = new V26VerifierImpl();
                } else if (Build.VERSION.SDK_INT > 24) {
                    verifier = new V24VerifierImpl();
                } else {
                    verifier = new BaseVerifierImpl();
                }
                try {
                    verifier.verifier(contextImpl);
                } catch (Throwable ignored) {
                    ignored.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * 华为ROM
     */
    private static boolean isHuaWeiVendor() {
        String romName = Build.MANUFACTURER;
        // Logs the manufacturer on every call, whether or not it matches.
        PrintLog.e(TAG, "Vendor: " + romName);
        return !TextUtils.isEmpty(romName) && romName.equalsIgnoreCase(HUA_WEI);
    }

    /**
     * null或类名不是ContextImpl，非合法BaseContext
     */
    private static boolean checkBaseContext(Context contextImpl) {
        // Compares only the simple class name, so a subclass with another name is rejected and any
        // class named ContextImpl passes.
        return !(contextImpl == null || !("ContextImpl".equals(contextImpl.getClass().getSimpleName())));
    }


}
