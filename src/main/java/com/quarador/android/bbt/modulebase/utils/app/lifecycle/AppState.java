/*
 * Public face of the lifecycle package. It counts started-but-not-stopped activities to tell
 * whether the app is in the foreground, and it forwards stack queries and bulk finishing to
 * AppStack. The counter only moves after registerActivityLefecycle has been called with the
 * Application.
 */
package com.quarador.android.bbt.modulebase.utils.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;

/**
 * app状态
 */

final class AppState {

    private static int sVisibleActivity;

    private AppState() {
        throw new IllegalStateException("AppState can not instance");
    }

    /**
     * True while at least one activity has been started more often than stopped, per the counts
     * kept by ActivityLifecycle.
     */
    public static boolean isForceground() {
        return sVisibleActivity > 0;
    }

    public static void forceExitApp() {
        AppStack.finishAllActivity();
        // Every tracked activity is asked to finish before the process is killed.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public static boolean containStack(Activity activity) {
        return AppStack.containsCurrentActivity(activity);
    }

    public static void finishAllStack() { AppStack.finishAllActivity(); }

    public static void finishAllStackGetRidOf(Activity activity) {
        // Taking the activity out first keeps it from being finished; adding it back leaves it as
        // the only entry, even if it was not tracked before.
        AppStack.remove(activity);
        AppStack.finishAllActivity();
        AppStack.add(activity);
    }

    public static Activity getStackTop() {
        return AppStack.getStackTop();
    }

    public static boolean possibleBadToken(Activity mContext) {
        // Activity.isDestroyed exists only from API 17, so older devices check isFinishing alone;
        // a null activity always counts as a possible bad token.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return mContext == null || mContext.isFinishing() || mContext.isDestroyed();
        } else {
            return mContext == null || mContext.isFinishing();
        }
    }

    public static void registerActivityLefecycle(Application application) {
        ActivityLifecycle.registerActivityLifecycleCallback(application);
    }

    static void accVisible() {
        ++sVisibleActivity;
    }
    static void decVisible() {
        --sVisibleActivity;
    }
}
