/*
 * Reads this app's version code and name through one shared PackageInfo lookup, and turns a null
 * context or a failed lookup into 0 or an empty string.
 */
package com.quarador.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 版本信息（上报设备信息时使用）
 */
public final class Assist {

    /**
     * Returns null instead of throwing, so each public getter needs only a single null check.
     */
    private static PackageInfo getPackageInfo(Context cxt) {
        if (cxt == null) {
            return null;
        }
        try {
            return cxt.getPackageManager().getPackageInfo(cxt.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 版本号，取不到时为 0
     */
    public static int getVersionCode(Context cxt) {
        PackageInfo info = getPackageInfo(cxt);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersionName(Context cxt) {
        PackageInfo info = getPackageInfo(cxt);
        // Also guards against a PackageInfo whose versionName is null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
