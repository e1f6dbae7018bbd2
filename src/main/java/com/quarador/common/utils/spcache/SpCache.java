/*
 * Hands out one preferences wrapper per file name. An empty name throws. A wrapper still held by
 * SpCacheImp's soft-reference registry is reused, and a new one is built only when none is alive;
 * the new one registers itself.
 */
package com.quarador.common.utils.spcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarador.common.utils.AppUtil;

import java.lang.ref.SoftReference;

final class SpCache {

    static SpCacheInterface getSpCache(String name) {
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("name invalid");
        }
        // The private-mode preferences are fetched on every call, even when a cached wrapper is
        // returned and this instance goes unused.
        SharedPreferences sp = AppUtil.getContext().getSharedPreferences(name,Context.MODE_PRIVATE);
        SpCacheInterface spCacheInterface = getSpCacheImp(name);
        if (spCacheInterface == null) {
            spCacheInterface = new SpCacheImp(name, sp);
        }
        return spCacheInterface;
    }

    private static SpCacheInterface getSpCacheImp(String name) {
        SoftReference<SpCacheInterface> refSpCacheImp = SpCacheImp.getSpCacheImp(name);
        return refSpCacheImp != null ? refSpCacheImp.get() : null;
    }
}
