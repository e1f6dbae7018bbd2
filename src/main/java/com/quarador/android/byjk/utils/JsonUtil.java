package com.quarador.android.byjk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 解析。格式错误时抛出 JsonSyntaxException，由调用方处理。
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
