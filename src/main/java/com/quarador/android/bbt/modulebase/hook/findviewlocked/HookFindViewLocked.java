/*
 * Lazily obtains, by reflection, the mViews list of the WindowManagerGlobal singleton and caches
 * the reference in sViews, so later calls return that same list object rather than a snapshot.
 * When the lookup fails or the value is not an ArrayList, sViews stays null and the reflection is
 * retried on the next call.
 */
package com.quarador.android.bbt.modulebase.hook.findviewlocked;

import android.view.View;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class HookFindViewLocked {

    private static final String TAG = "HookFindViewLocked";
    private static ArrayList<View> sViews;

    public static ArrayList<View> checkHookResult() {
        // Only a successful lookup fills the cache; a failed one leaves null and repeats the work
        // next time.
        if (sViews == null) {
            Object viewLocked = hookFindViewLocked();
            if (viewLocked != null && viewLocked instanceof ArrayList) {
                sViews = ((ArrayList<View>) viewLocked);
            }
            PrintLog.e(TAG, "getHookResult");
        }
        return sViews;
    }

    // 读取 WindowManagerGlobal 单例中的 mViews
    private static Object hookFindViewLocked() {
        Object o = null;
        try {
            Class<?> clz = Class.forName("android.view.WindowManagerGlobal");

            Method getInstance = clz.getDeclaredMethod("getInstance");
            getInstance.setAccessible(true);
            // getInstance is static, so invoke takes null as its receiver.
            Object windowManagerGlobal = getInstance.invoke(null);

            Field mViews = clz.getDeclaredField("mViews");
            mViews.setAccessible(true);
            o = mViews.get(windowManagerGlobal);
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
        return o;
    }
}
