/*
 * Thin static wrappers over one private SharedPreferences file, with fixed defaults for the
 * one-argument getters: "" for strings, false for booleans and 0 for longs. Ints have no
 * one-argument getter and always need an explicit default.
 */
package com.quarador.android.bbt.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

/**
 * Key-value settings of the module, kept in one SharedPreferences file and written at once
 * (apply).
 */
public final class CacheUtils {

    private static final String SP_NAME = "bb_cache"; // the same file as com.quarador.common.datasource.local.sp.CacheUtils

    private CacheUtils() {
        throw new IllegalStateException("CacheUtils can not instance");
    }

    private static SharedPreferences sp() {
        // Looked up on every call, so AppContext must already hold a context before any getter or
        // setter runs.
        return AppContext.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "".
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        // A key stored under another type makes the typed getter throw ClassCastException instead
        // of returning the default.
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        // apply updates the in-memory values at once, so a following get sees them, while the disk
        // write runs in the background and its failure is not reported.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void setLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
