/*
 * Typed get and set helpers over one private preferences file. Every call reopens the file through
 * the application context, and the setters save with apply, which writes to disk in the
 * background.
 */
package com.quarador.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Weex 容器的配置（调试模式、加载方式、应用版本、地址等）保存在 SharedPreferences 中
 */
public class PrefUtils {

    private static final String PREF_NAME = "quarador_weex_config";

    /**
     * Because the application context is used, any Context passed in, Activity or not, reaches the
     * same file.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        // A key stored with another type makes this getter throw ClassCastException, because
        // nothing here catches it.
        return getSp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Same type rule as getString: a key stored as another type throws ClassCastException.
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }
}
