package com.quarador.android.bbt.modulebase.utils.spcache;

/**
 * 缓存工具类
 */
public interface SpCacheInterface {
    /**
     *
     * @param key
     * @return string的缓存数据
     */
    String getString(String key);

    /**
     *
     * @param key
     * @return int的缓存数据
     */
    int getInt(String key);

    /**
     *
     * @param key
     * @return boolean的缓存数据
     */
    boolean getBoolean(String key);

    /**
     *
     * @param key
     * @return long的缓存数据
     */
    long getLong(String key);

    /**
     *
     * @param key
     * @return float的缓存数据
     */
    float getFloat(String key);

    /**
     *
     * @param key
     * @param value
     * @return  当前对象，便于链式调用
     */
    SpCacheInterface putString(String key, String value);

    /**
     * Put, remove and clear only stage changes. Nothing is stored until commit() or apply().
     */
    SpCacheInterface putInt(String key, int value);

    SpCacheInterface putBoolean(String key, boolean value);

    SpCacheInterface putLong(String key, long value);

    SpCacheInterface putFloat(String key, float value);

    SpCacheInterface remove(String key);

    /**
     * In a SharedPreferences editor, clear is applied before the other staged edits, whatever
     * order they were called in.
     */
    SpCacheInterface clear();

    /**
     * 同步提交修改。
     */
    void commit();

    /**
     * apply同步提交到内存，异步提交到硬盘。
     */
    void apply();

}
