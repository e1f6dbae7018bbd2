/*
 * Wraps two private SharedPreferences files: one holds plain typed key/value pairs, the other
 * holds EntityBean arrays serialized to JSON and keyed by service name. Every accessor reaches its
 * file through AppUtil.getContext, so the global context must be available before any call. All
 * writes use apply, which updates the in-memory values at once and writes to disk in the
 * background, so a get right after a set already sees the new value.
 */
package com.quarador.common.datasource.local.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.utils.AppUtil;

/**
 * 基于 SharedPreferences 的本地缓存：用户信息、开关、首页等接口的首屏数据
 */
public class CacheUtils {

    private static final String SP_NAME = "bb_cache";

    /**
     * 首屏数据单独存一个文件，键为服务名
     */
    private static final String SP_FIRST_DATA = "bb_cache_first_data";

    /**
     * Looked up on every call; Android keeps one SharedPreferences instance per file name, so
     * repeated calls return the same cached object.
     */
    private static SharedPreferences getSp() {
        return AppUtil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getFirstDataSp() {
        return AppUtil.getContext().getSharedPreferences(SP_FIRST_DATA, Context.MODE_PRIVATE);
    }

    public static void setString(String key, String value) {
        getSp().edit().putString(key, value).apply();
    }

    /**
     * 没有保存过时返回 ""
     */
    public static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return getSp().getString(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getSp().edit().putBoolean(key, value).apply();
    }

    /**
     * 没有保存过时返回 false
     */
    public static boolean getBoolean(String key) {
        return getSp().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSp().getBoolean(key, defValue);
    }

    public static void setInt(String key, int value) {
        getSp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getSp().getInt(key, defValue);
    }

    public static void setLong(String key, long value) {
        getSp().edit().putLong(key, value).apply();
    }

    /**
     * 没有保存过时返回 0
     */
    public static long getLong(String key) {
        return getSp().getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return getSp().getLong(key, defValue);
    }

    public static void remove(String key) {
        getSp().edit().remove(key).apply();
    }

    /**
     * 缓存某个接口返回的数据（转成 JSON 保存），下次进入页面时先展示
     *
     * @param key   服务名
     * @param beans 返回的数据，为 null 时清除缓存
     */
    public static void cacheFirstData(String key, EntityBean[] beans) {
        // A null array removes the entry rather than storing a serialized null, so
        // getCacheFirstData then reports that no cache exists.
        if (beans == null) {
            getFirstDataSp().edit().remove(key).apply();
        } else {
            getFirstDataSp().edit().putString(key, JSONSerializer.getInstance().Serialize(beans)).apply();
        }
    }

    /**
     * 读取 cacheFirstData 保存的数据，没有缓存时返回 null
     */
    public static EntityBean[] getCacheFirstData(String key) {
        // Defaulting to null rather than to a string lets a missing entry be told apart from a
        // stored one before any deserializing is attempted.
        String json = getFirstDataSp().getString(key, null);
        if (json == null) {
            return null;
        }
        return (EntityBean[]) JSONSerializer.getInstance().DeSerialize(json, EntityBean[].class);
    }
}
