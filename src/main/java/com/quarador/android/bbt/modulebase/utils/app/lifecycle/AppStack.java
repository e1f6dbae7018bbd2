/*
 * Keeps live activities in one static list in creation order, so the last element is the newest
 * activity; ActivityLifecycle adds and removes entries, and AppState reads or clears them.
 */
package com.quarador.android.bbt.modulebase.utils.app.lifecycle;

import android.app.Activity;

import java.util.ArrayList;

/**
 * app栈管理
 */

final class AppStack {

    private static final ArrayList<Activity> ACTIVITYS;

    static {
        ACTIVITYS = new ArrayList<>(5);
    }

    private AppStack() {
        throw new IllegalStateException("AppStack can not instance");
    }

    static void add(Activity activity) {
        // Duplicates are skipped so each activity appears at most once.
        if (!ACTIVITYS.contains(activity))
            ACTIVITYS.add(activity);
    }

    static void remove(Activity activity) {
        ACTIVITYS.remove(activity);
    }

    //返回应用栈顶Activity
    static Activity getStackTop() {
        int size = ACTIVITYS.size();
        return (size > 0) ? ACTIVITYS.get(size - 1): null;
    }

    //finish所有的Activity
    static void finishAllActivity() {
        for (Activity activity : ACTIVITYS) {
            activity.finish();
        }
        // finish() only requests destruction; clearing now means the later remove calls from
        // onActivityDestroyed find nothing to remove.
        ACTIVITYS.clear();
    }

    static boolean containsCurrentActivity(Activity activity) {
        return ACTIVITYS.contains(activity);
    }

    static int getStackSize() {
        return ACTIVITYS.size();
    }
}
