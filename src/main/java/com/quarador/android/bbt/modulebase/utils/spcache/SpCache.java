/*
 * Hands out one SharedPreferences wrapper per file name: it opens the private preferences file
 * through the app context, looks up a softly cached SpCacheImp for that name and, when none
 * survives, builds a new one, whose constructor registers itself in the cache.
 */
package com.quarador.android.bbt.modulebase.utils.spcache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

import java.lang.ref.SoftReference;

/**
 * 按文件名获取并缓存sp的代理对象
 */
final class SpCache {
    /**
     * 获取name对应的sp缓存对象，已缓存则直接复用
     * @param name
     * @return  包装SharedPreferences的代理对象。
     */
    static SpCacheInterface getSpCache(String name) {
        // Null or empty names are rejected with NullPointerException before any file is opened.
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("name invalid");
        }

        SharedPreferences sp = AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE);
        //注意：返回的可能是null
        SpCacheInterface cacheImp = getSpCacheImp(name);
        //如果 cacheImp是null，重新构建一个SpCacheImp对象
        if (cacheImp == null) {
            // Also taken when the collector has already cleared the soft reference for this name.
            cacheImp = new SpCacheImp(name, sp);
        }

        return cacheImp;
    }

    /**
     * 内部根据名字去获取
     *
     * 缓存用的是SoftReference和ArrayMap存储的
     * @param name
     * @return SpCacheInterface
     */
    private static SpCacheInterface getSpCacheImp(String name) {
        SoftReference<SpCacheInterface> spCache = SpCacheImp.getSpCacheImp(name);
        if(null != spCache)
        return spCache.get();
        return null;
    }
}
