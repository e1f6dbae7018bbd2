/*
 * Wraps one SharedPreferences file. Reads return fixed defaults for missing keys, and writes go
 * into a single lazily created Editor whose changes stay pending until commit() or apply(). Each
 * new instance records itself in a static name-keyed map of soft references, which SpCache checks
 * so callers of the same name share one wrapper while it is still reachable. When any instance is
 * finalized, entries whose referent is gone are pruned.
 */
package com.quarador.common.utils.spcache;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.support.v4.util.ArrayMap;

import com.quarador.common.utils.PrintLog;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.Map;

final class SpCacheImp implements SpCacheInterface {

    private SharedPreferences mSp;
    /**
     * Created on first write and then kept, so chained puts from every holder of this wrapper pile
     * up in the same pending batch.
     */
    private Editor mEditor;

    /**
     * Guarded by synchronizing on the map itself; the values are soft, so this registry alone does
     * not keep a wrapper alive.
     */
    private final static ArrayMap<String, SoftReference<SpCacheInterface>> SP_CACHE_IMPL = new ArrayMap<>();

    SpCacheImp(String name, SharedPreferences sp) {

        this.mSp = sp;

        synchronized (SP_CACHE_IMPL) {
            // A later instance built for the same name replaces the earlier entry.
            SP_CACHE_IMPL.put(name, new SoftReference<SpCacheInterface>(this));
        }

    }

    static SoftReference<SpCacheInterface> getSpCacheImp(String name) {

        synchronized (SP_CACHE_IMPL) {
            return SP_CACHE_IMPL.get(name);
        }

    }

    private Editor getEditor(){

        if(mEditor == null){

            mEditor = mSp.edit();

        }

        return mEditor;

    }

    @Override
    public String getString(String key) {

        return mSp.getString(key,"");

    }

    @Override
    public int getInt(String key) {

        // A missing key reads as -1 here, unlike the zero defaults of the long and float getters.
        return mSp.getInt(key,-1);

    }

    @Override
    public boolean getBoolean(String key) {

        return mSp.getBoolean(key,false);

    }

    @Override
    public long getLong(String key) {

        return mSp.getLong(key,0L);

    }

    @Override
    public float getFloat(String key) {

        return mSp.getFloat(key,0f);

    }

    @Override
    public SpCacheImp putString(String key, String value) {

        getEditor().putString(key,value);

        return this;

    }

    @Override
    public SpCacheImp putInt(String key, int value) {

        getEditor().putInt(key,value);

        return this;

    }

    @Override
    public SpCacheImp putBoolean(String key, boolean value) {

        getEditor().putBoolean(key,value);

        return this;

    }

    @Override
    public SpCacheImp putLong(String key, long value) {

        getEditor().putLong(key,value);

        return this;

    }

    @Override
    public SpCacheImp putFloat(String key, float value) {

        getEditor().putFloat(key,value);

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

    /**
     * Writes the pending batch to disk synchronously, while apply() below queues the disk write in
     * the background.
     */
    @Override
    public void commit() {

        getEditor().commit();

    }

    @Override
    public void apply() {

        getEditor().apply();

    }

    @Override
    protected void finalize() throws Throwable {
        try {
            synchronized (SP_CACHE_IMPL) {
                recyclerUselessSpCache();
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Runs while holding the map lock; drops each entry whose soft reference is null or already
     * cleared, then logs how many remain.
     */
    private void recyclerUselessSpCache() {

        Iterator<Map.Entry<String, SoftReference<SpCacheInterface>>> it = SP_CACHE_IMPL.entrySet().iterator();

        boolean needRemove;

        while (it.hasNext()) {
            needRemove = true;
            Map.Entry<String,SoftReference<SpCacheInterface>> entry = it.next();
            SoftReference<SpCacheInterface> spCache = entry.getValue();
            if (spCache != null) {
                if (spCache.get() != null) {
                    needRemove = false;
                }
            }
            if (needRemove) {
                it.remove();
            }
        }

        PrintLog.e("SpCacheImp", "recyclerUselessSpCache size : " + SP_CACHE_IMPL.size());

    }

}
