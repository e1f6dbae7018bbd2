package com.solmera.app.util;

import android.content.Context;

import com.quarador.android.util.PrefUtils;

/**
 * Weex host settings read once at startup: the debug switch and the way pages are loaded
 * (prefs "isDebugModeKey" and "loadUrlTypeKey", 1 = remote, 2 = local, as the debug screens write).
 */
public final class AppConfig {
    public static final int LOAD_REMOTE = 1;
    public static final int LOAD_LOCAL = 2;

    private static Context sContext;
    private static boolean sDebugMode;
    private static int sLoadUrlType = LOAD_REMOTE;

    private AppConfig() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDebugMode = PrefUtils.getBoolean(sContext, "isDebugModeKey", false);
        sLoadUrlType = PrefUtils.getInt(sContext, "loadUrlTypeKey", LOAD_REMOTE);
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    /**
     * The current load type; re-read so that a change made on the debug screen counts at once.
     */
    public static int getLoadUrlType() {
        if (sContext != null) {
            sLoadUrlType = PrefUtils.getInt(sContext, "loadUrlTypeKey", sLoadUrlType);
        }
        return sLoadUrlType;
    }
}
