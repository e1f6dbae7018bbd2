/*
 * Wraps one SharedPreferences file with default-valued getters and chainable writes that share a
 * single lazily made Editor. It keeps a static name-to-SoftReference registry of wrappers so
 * SpCache can reuse them. Writes reach the file only through commit or apply. When a wrapper is
 * finalized, registry entries whose referents are gone are swept out.
 */
package com.quarador.android.bbt.modulebase.utils.spcache;

import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;

final class SpCacheImp implements SpCacheInterface {
    /**
     * Guarded by synchronizing on the map itself; the values are soft references, so idle wrappers
     * can be collected under memory pressure.
     */
    private static final ArrayMap<String, SoftReference<SpCacheInterface>> SP_CACHE_IMPL = new ArrayMap<>();

    private SharedPreferences mSp;
    private SharedPreferences.Editor mEditor;

    SpCacheImp(String name, SharedPreferences sp) {
        mSp = sp;
        //以软引用按名字缓存当前对象
        synchronized (SP_CACHE_IMPL) {
            // A second wrapper built for the same name replaces the earlier entry.
            SP_CACHE_IMPL.put(name, new SoftReference<>(this));
        }
    }
    /**
     * @param name
     * @return 软引用类型
     */
    static SoftReference<SpCacheInterface> getSpCacheImp(String name) {
        synchronized (SP_CACHE_IMPL) {
            return SP_CACHE_IMPL.get(name);
        }
    }
    //单例
    private SharedPreferences.Editor getEditor() {
        // Created on the first write and kept for this wrapper's lifetime, so edits from separate
        // put calls accumulate in it until commit or apply.
        if (mEditor == null) {
            mEditor = mSp.edit();
        }

        return mEditor;
    }

    @Override
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    @Override
    public int getInt(String key) {
        // A missing key yields -1, so it cannot be told apart from a stored -1; the other getters
        // likewise fall back to an empty string, false, 0 and 0.0.
        return mSp.getInt(key, -1);
    }

    @Override
    public boolean getBoolean(String key) {
        return mSp.getBoolean(key, false);
    }

    @Override
    public long getLong(String key) {
        return mSp.getLong(key, 0L);
    }

    @Override
    public float getFloat(String key) {
        return mSp.getFloat(key, 0.0f);
    }

    @Override
    public SpCacheImp putString(String key, String value) {
        getEditor().putString(key, value);
        return this;
    }

    @Override
    public SpCacheImp putInt(String key, int value) {
        getEditor().putInt(key, value);
        return this;
    }

    @Override
    public SpCacheImp putBoolean(String key, boolean value) {
        getEditor().putBoolean(key, value);
        return this;
    }

    @Override
    public SpCacheImp putLong(String key, long value) {
        getEditor().putLong(key, value);
        return this;
    }

    @Override
    public SpCacheImp putFloat(String key, float value) {
        getEditor().putFloat(key, value);
        return this;
    }

    @Override
    public SpCacheImp remove(String key) {
        getEditor().remove(key);
        return this;
    }

    @Override
    public SpCacheImp clear() {
        getEditor().clear();
        return this;
    }

    @Override
    public void commit() {
        // Writes to disk on the calling thread and discards the boolean result.
        getEditor().commit();
    }

    @Override
    public void apply() {
        getEditor().apply();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Runs on the finalizer thread and takes the same lock as the constructor and the
            // lookups.
            recyclerUselessSpCache();
        } finally {
            super.finalize();
        }
    }
    //回收已被释放的缓存项
    private void recyclerUselessSpCache() {
        synchronized (SP_CACHE_IMPL) {
            Iterator<Map.Entry<String, SoftReference<SpCacheInterface>>> iterator = SP_CACHE_IMPL.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, SoftReference<SpCacheInterface>> entry = iterator.next();
                SoftReference<SpCacheInterface> spCache = entry.getValue();
                // Drops entries whose referent has been collected, which may include this object's
                // own entry.
                if (null == spCache || null == spCache.get()) {
                    iterator.remove();
                }
            }
            PrintLog.e("SpCacheImp", "recyclerUselessSpCache size : " + SP_CACHE_IMPL.size());
        }
    }

}
