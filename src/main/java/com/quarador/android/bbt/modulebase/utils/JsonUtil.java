/*
 * Wraps one shared Gson instance; parsing returns null on empty or bad input instead of throwing.
 */
package com.quarador.android.bbt.modulebase.utils;

import com.google.gson.Gson;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.reflect.Type;

/**
 * Gson conversion used by the bridges and the study requests.
 */
public final class JsonUtil {

    private static final String TAG = "JsonUtil";
    /**
     * Gson is thread-safe, so one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
        throw new IllegalStateException("JsonUtil can not instance");
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Null for empty or malformed json.
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            // T is taken from the caller, so a type that disagrees with the assignment fails there
            // with ClassCastException, not here.
            return (T) GSON.fromJson(json, type);
        } catch (Exception e) {
            PrintLog.e(TAG, "fromJson: " + e.getMessage());
            return null;
        }
    }
}
