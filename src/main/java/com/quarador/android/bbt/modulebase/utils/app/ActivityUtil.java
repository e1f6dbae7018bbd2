/*
 * Keeps a static list of activities in the order they were added, with no duplicates. The last
 * entry is treated as the top, and finishAllAcivity finishes every entry and empties the list.
 */
package com.quarador.android.bbt.modulebase.utils.app;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activity栈管理类
 */
@Deprecated
public final class ActivityUtil
{
    /**
     * Holds strong references, so an activity stays listed until removeActivity or
     * finishAllAcivity drops it.
     */
    private static final ArrayList<Activity> ACTIVITYS = new ArrayList<Activity>(5);
    private static final String TAG = "AppStack";

    public static void addActivity(Activity activity)
    {
        if (!ACTIVITYS.contains(activity))
        {
            ACTIVITYS.add(activity);
        }
    }

    public static void finishAllAcivity()
    {
        // finish only requests the close; the list is cleared right after the loop in any case.
        for (Activity activity : ACTIVITYS)
        {
            activity.finish();
        }
        ACTIVITYS.clear();
    }

    public static void removeActivity(Activity activity)
    {
        ACTIVITYS.remove(activity);
    }

    public static int getActivityNum()
    {
        return ACTIVITYS.size();
    }

    public static Activity getTopActivity()
    {
        // Null when the list is empty; otherwise the most recently added activity still listed.
        return ACTIVITYS.size() == 0 ? null : ACTIVITYS.get(ACTIVITYS.size() - 1);
    }

    public static boolean containThisActivity(Activity activity)
    {
        return ACTIVITYS.contains(activity);
    }

}
