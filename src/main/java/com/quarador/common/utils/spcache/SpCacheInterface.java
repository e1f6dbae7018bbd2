/*
 * Typed key-value store contract: getters return a default for absent keys, puts, remove and clear
 * return the store for chaining, and commit or apply ends a batch.
 */
package com.quarador.common.utils.spcache;

public interface SpCacheInterface {

    String getString(String key);

    int getInt(String key);

    boolean getBoolean(String key);

    long getLong(String key);

    float getFloat(String key);

    SpCacheInterface putString(String key, String value);

    SpCacheInterface putInt(String key, int value);

    SpCacheInterface putBoolean(String key, boolean value);

    SpCacheInterface putLong(String key, long value);

    SpCacheInterface putFloat(String key, float value);

    SpCacheInterface remove(String key);

    SpCacheInterface clear();

    void commit();

    void apply();

}
