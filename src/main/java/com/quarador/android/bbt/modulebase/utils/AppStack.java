/*
 * Keeps a list of live activities in creation order, fed by one lifecycle callback that adds on
 * create and removes on destroy; readers get the newest activity or a copy of the list. Only
 * activities created after registerActivityCallback has run are tracked, so it has to be called
 * before the first activity starts.
 */
package com.quarador.android.bbt.modulebase.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

/**
 * Activities of the app in creation order, kept by an activity-lifecycle callback registered
 * once through registerActivityCallback.
 */
public final class AppStack {

    private static final AppStack INSTANCE = new AppStack();
    /**
     * Set once the callback is registered; later calls return early, so only one callback is ever
     * installed.
     */
    private static boolean sRegisted;

    /**
     * Guarded by the instance lock; the first element is the oldest live activity and the last is
     * the newest.
     */
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    private AppStack() {
    }

    public static AppStack getInstance() {
        return INSTANCE;
    }

    public static synchronized void registerActivityCallback(Application application) {
        if (application == null || sRegisted) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                INSTANCE.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                INSTANCE.remove(activity);
            }
        });
        sRegisted = true;
    }

    private synchronized void add(Activity activity) {
        // The contains check keeps a single entry per activity even if its creation is reported
        // twice.
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    private synchronized void remove(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently created activity not yet destroyed, or null.
     */
    public synchronized Activity getStackTop() {
        return mActivities.isEmpty() ? null : mActivities.getLast();
    }

    /**
     * A copy of the stack, bottom first.
     */
    public synchronized LinkedList<Activity> getCurrentAppStack() {
        // A copy, so callers can iterate while activities are created or destroyed without
        // touching the guarded list.
        return new LinkedList<>(mActivities);
    }
}
