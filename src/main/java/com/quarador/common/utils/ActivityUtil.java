/*
 * Static list of live activities in insertion order: each activity is added at most once and
 * removed on destroy, and the last element counts as the top.
 */
package com.quarador.common.utils;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity栈管理类：BaseActivity 创建时加入，销毁时移除
 */
public final class ActivityUtil {

    /**
     * 5 is only the initial capacity; the list grows as needed.
     */
    private static final ArrayList<Activity> ACTIVITYS = new ArrayList<Activity>(5);

    public static void addActivity(Activity activity) {
        if (activity != null && !ACTIVITYS.contains(activity)) {
            ACTIVITYS.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        ACTIVITYS.remove(activity);
    }

    /**
     * 关闭所有记录的Activity并清空栈
     */
    public static void finishAllAcivity() {
        // Because the loop runs over a copy and the list is cleared first, any removeActivity call
        // made while the activities finish finds nothing to remove and cannot change the list
        // being iterated.
        ArrayList<Activity> copy = new ArrayList<Activity>(ACTIVITYS);
        ACTIVITYS.clear();
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static int getActivityNum() {
        return ACTIVITYS.size();
    }

    /**
     * 最后加入的Activity，栈为空时返回 null
     */
    public static Activity getTopActivity() {
        return ACTIVITYS.isEmpty() ? null : ACTIVITYS.get(ACTIVITYS.size() - 1);
    }

    public static boolean containThisActivity(Activity activity) {
        return ACTIVITYS.contains(activity);
    }
}
