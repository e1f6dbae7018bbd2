/*
 * Registers one set of activity callbacks for the whole process and feeds AppStack and AppState
 * from them. Creation and destruction add and remove the activity from the stack list, while start
 * and stop raise and lower the visible-activity count. AppState.registerActivityLefecycle is the
 * public way in, and the static flag turns repeat calls into no-ops.
 */
package com.quarador.android.bbt.modulebase.utils.app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity全局生命周期管理
 * @see AppStack 进行Activity栈管理
 * @see AppState 进行应用状态管理
 */

final class ActivityLifecycle {

    private static boolean sRegisted;

    private ActivityLifecycle() {
        throw new IllegalStateException("ActivityLifecycle can not instance");
    }

    static void registerActivityLifecycleCallback(Application application) {
        // A null application is ignored without setting the flag, so a later call with a real one
        // still registers.
        if (application == null || sRegisted) return;
        application.registerActivityLifecycleCallbacks(new BbActivityLifecycleCallback());
        sRegisted = true;
    }

    private static final class BbActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            AppStack.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // When one activity opens another, the new one starts before the old one stops, so the
            // count goes 1, 2, 1 rather than dropping to 0 in between.
            AppState.accVisible();
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            AppState.decVisible();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            AppStack.remove(activity);
        }
    }
}
