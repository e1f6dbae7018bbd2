/*
 * Reads a string setting from the private SharedPreferences file named sobot_config. A null
 * context returns the default without touching preferences, and a missing key also returns the
 * default.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 智齿客服的配置(appkey、partnerId)保存在它自己的SharedPreferences里。
 */
public class SobotSPUtil {
    private static final String SP_NAME = "sobot_config";

    public static String getStringData(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }
}
