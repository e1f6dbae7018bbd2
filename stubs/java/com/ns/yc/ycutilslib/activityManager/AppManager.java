// Stand-in for YCUtils AppManager: finishAllActivity closes every task of this app (ActivityManager.AppTask, Android 5.0+).
package com.ns.yc.ycutilslib.activityManager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

public class AppManager {
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void finishAllActivity() {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                task.finishAndRemoveTask();
            }
        } catch (Exception e) {
            // No application context or no activity service: nothing to finish.
        }
    }
}
