/*
 * Reads this app's versionCode from the PackageManager and returns 0 instead of throwing when the
 * package lookup fails.
 */
package com.quarador.android.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * 本应用的 versionCode，取不到时返回 0
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
