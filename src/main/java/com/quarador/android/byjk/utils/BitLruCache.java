/*
 * Keeps decoded bitmaps in a process-wide memory cache keyed by URL string. getInstance lazily
 * creates the single instance. Its LruCache is sized to one eighth of the heap limit and weighs
 * each entry by its pixel bytes. addBitmapToLruCache stores a bitmap only when a lookup finds
 * nothing under that key. Each lookup holds a lock while it reads the memory cache and then runs
 * the disk step.
 */
package com.quarador.android.byjk.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 这个类加载Bitmap到内存使用缓存的单元
 *
 */
public class BitLruCache {
    private static BitLruCache mBitLruCache;
    private LruCache<String, Bitmap> mLruCache;
    private Lock mLock;

    //私有化构造函数
    private BitLruCache() {
        //获取当前进程的最大可用内存（单位字节）
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        //缓存大小为当前进程中最大可用内存的1/8
        int cacheSize = maxMemory / 8;
        // Capacity and sizeOf are both in bytes, so eviction starts once stored pixel data passes
        // maxMemory / 8; with a 256 MB heap limit that is 32 MB.
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                //在每次存入缓存的时候调用
                //返回bitmap数据可用内存的大小
                return value.getRowBytes() * value.getHeight();
            }
        };
        mLock = new ReentrantLock();
    }

    /**
     * 获取当前类的实例化对象
     *
     * @return BitLruCache
     */
    public static BitLruCache getInstance() {
        if (mBitLruCache == null) {
            synchronized (BitLruCache.class) {
                if (mBitLruCache == null) {
                    mBitLruCache = new BitLruCache();
                }
            }
        }
        return mBitLruCache;
    }

    /**
     * 将url对应的key和到来的数据作为一对键值对加载到内存使用缓存
     *
     * @param url
     * @param bitmap
     */
    public void addBitmapToLruCache(String url, Bitmap bitmap) {
        String key = url;
        // Null bitmaps are skipped because LruCache rejects null values.
        if (getBitmFromLruCache(key) == null && bitmap != null)
            mLruCache.put(key, bitmap);
    }

    /**
     * 获取内存使用缓存中URL对应的Bitmap 数据
     *
     * @param url
     * @return bitmap
     */
    public Bitmap getBitmFromLruCache(String url) {
        try {
            mLock.lock();
            Bitmap bitmap = mLruCache.get(url);
            if (bitmap != null)
                return bitmap;
            bitmap = getDiskLruCache(url);
            return bitmap;
        } finally {
            mLock.unlock();
        }

    }

    /**
     * 从硬盘缓存中取Bitmap
     *
     * @param url
     * @return bitmap
     */
    private Bitmap getDiskLruCache(String url) {
        return null;
    }

}
