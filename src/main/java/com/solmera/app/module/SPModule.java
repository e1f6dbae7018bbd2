/*
 * Gives Weex pages three calls, run off the UI thread, that store, read and clear string values by
 * key in the app's preferences. Each call reports back through the optional JS callback with the
 * same two-field map built by answer. A missing context or a null key yields "failed".
 */
package com.solmera.app.module;

import android.content.Context;

import com.quarador.android.util.PrefUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Weex module "SPModule": lets pages keep small values in the app's shared preferences.
 * Answers are maps {result: "success"/"failed", data: value}.
 */
public class SPModule extends WXModule {

    private Context context() {
        // Null when the module is not bound to an instance; every method then answers "failed".
        return mWXSDKInstance == null ? null : mWXSDKInstance.getContext();
    }

    @JSMethod(uiThread = false)
    public void setString(String key, String value, JSCallback callback) {
        Context c = context();
        boolean ok = c != null && key != null;
        if (ok) {
            PrefUtils.setString(c, key, value);
        }
        answer(callback, ok, value);
    }

    @JSMethod(uiThread = false)
    public void getString(String key, JSCallback callback) {
        Context c = context();
        // A missing key reads as "" with success, so a page cannot tell an unset key from a stored
        // empty string.
        String value = c == null || key == null ? null : PrefUtils.getString(c, key, "");
        answer(callback, value != null, value == null ? "" : value);
    }

    @JSMethod(uiThread = false)
    public void removeString(String key, JSCallback callback) {
        Context c = context();
        boolean ok = c != null && key != null;
        if (ok) {
            // Removal writes "" instead of deleting the entry, and getString then returns that as
            // an empty success.
            PrefUtils.setString(c, key, "");
        }
        answer(callback, ok, "");
    }

    private static void answer(JSCallback callback, boolean ok, Object data) {
        if (callback == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("result", ok ? "success" : "failed");
        // data can be null, because setString echoes the value it was given even when that value
        // is null.
        map.put("data", data);
        callback.invoke(map);
    }
}
