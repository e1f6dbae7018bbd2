// Stand-in for floure core: holds the application context, looked up from the running app on first use.
package com.floure.core.common;

import android.content.Context;

public class Init {
    public static Context context = currentApplication();

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
