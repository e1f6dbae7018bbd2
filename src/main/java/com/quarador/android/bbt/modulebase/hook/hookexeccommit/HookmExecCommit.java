/*
 * Replaces the private mHandler of android.app.Activity on a given Activity with a HookHandler.
 * That handler runs posted Runnables inside a try/catch, so an Exception they throw is logged
 * instead of propagating through the looper. Messages without a Runnable take the normal Handler
 * dispatch path.
 */
package com.quarador.android.bbt.modulebase.hook.hookexeccommit;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.Field;

public class HookmExecCommit {


    public static void init(Context target) {
        if (target == null || !(target instanceof Activity)) {
            return;//target is not Activity
        }
        // getDeclaredField sees only fields declared by that exact class, so the walk climbs from
        // the runtime class to android.app.Activity, where mHandler is declared.
        Class<?> clz = getSuperClass((Activity) target);
        if (clz != null) {
            try {
                Field mHandler = clz.getDeclaredField("mHandler");
                mHandler.setAccessible(true);
                // The no-argument Handler constructor binds to the calling thread's Looper, so
                // init should run on the Activity's thread; a failure here is caught below.
                mHandler.set(target, new HookHandler());
            } catch (Exception e) {
                PrintLog.printStackTrace(e);
            }
        }
    }

    private static Class<?> getSuperClass(Activity targetClz) {
        if (targetClz != null) {
            for (Class c = targetClz.getClass(); c != null; c = c.getSuperclass()) {
                if (TextUtils.equals("android.app.Activity", c.getName())) {
                    return c;
                }
            }
        }
        return null;
    }


    private static class HookHandler extends Handler {

        HookHandler() {
            PrintLog.e("HookmExecCommit", "new HookHandler");
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Messages created by post(Runnable) carry the Runnable as their callback.
            if (msg.getCallback() != null) {
                PrintLog.e("HookmExecCommit", "runnable");
                try {
                    msg.getCallback().run();
                } catch (Exception ignore) {
                    PrintLog.printStackTrace(ignore);
                }
            } else {
                // HookHandler does not override handleMessage, so these messages go through
                // mCallback if one is set and otherwise reach Handler's default handleMessage.
                super.dispatchMessage(msg);
            }
        }
    }
}
