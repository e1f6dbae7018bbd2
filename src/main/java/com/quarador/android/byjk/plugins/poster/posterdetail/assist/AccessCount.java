/*
 * Counts how many times each poster id has been viewed and shared, with one count map for views
 * and one for shares. Each map has its own ReentrantLock, so view and share updates never wait on
 * each other. Every method that touches the view map holds the view lock, and every method that
 * touches the share map holds the share lock. Counters are created on first use and start at 1.
 * All reads hand back derived values or new objects rather than the map itself. One instance is
 * kept by a private enum holder.
 */
package com.quarador.android.byjk.plugins.poster.posterdetail.assist;

import com.quarador.LEAP.Base.Objects.EntityBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问海报单例管理类.
 */

public final class AccessCount {
    /**
     * Initial capacity for both maps; they still grow past 32 ids as needed.
     */
    private final int DEFAULT_COUNT = 32;
    /**
     * Poster id to view count. A plain HashMap is not thread-safe, so the view lock is what keeps
     * concurrent updates and reads consistent.
     */
    private HashMap<String, AtomicInteger> mAccessMap;
    /**
     * Poster id to share count, guarded only by mShareLock.
     */
    private HashMap<String, AtomicInteger> mShareMap;
    /**
     * Separate from mShareLock so that a long read of the view map, such as a JSON export, does
     * not delay share counting.
     */
    private ReentrantLock mAccesssLock;
    private ReentrantLock mShareLock;
    private static final String TAG = "AccessCount";

    /**
     * Private so the enum holder at the bottom is the only place an instance is created.
     */
    private AccessCount() {
        init();
    }

    private void init() {
        mAccesssLock = new ReentrantLock();
        mShareLock = new ReentrantLock();
        mAccessMap = new HashMap<>(DEFAULT_COUNT);
        mShareMap = new HashMap<>(DEFAULT_COUNT);
    }

    /**
     * The enum constant is built once during class initialization, which the JVM serializes, so
     * every caller gets the same object.
     */
    public static AccessCount getInstance() {
        return SingleTon.INSTANCE.getInstance();
    }

    /**
     * 海报查看次数.
     */
    public int accessIn(String posterid) {
        mAccesssLock.lock();
        try {
            // The first call for an id stores a new counter and returns 1, and later calls return
            // the new total, so the third view of "p1" returns 3. HashMap accepts a null key, so a
            // null id is counted like any other.
            if (mAccessMap.containsKey(posterid)) {
                AtomicInteger atomicInteger = mAccessMap.get(posterid);
                return atomicInteger.incrementAndGet();
            } else {
                AtomicInteger atomicInteger = new AtomicInteger();
                int sum = atomicInteger.incrementAndGet();
                mAccessMap.put(posterid, atomicInteger);
                return sum;
            }
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * 海报分享次数.
     */
    public int accessShareIn(String posterid) {
        mShareLock.lock();
        try {
            if (mShareMap.containsKey(posterid)) {
                AtomicInteger atomicInteger = mShareMap.get(posterid);
                return atomicInteger.incrementAndGet();
            } else {
                AtomicInteger atomicInteger = new AtomicInteger();
                int sum = atomicInteger.incrementAndGet();
                mShareMap.put(posterid, atomicInteger);
                return sum;
            }
        } finally {
            mShareLock.unlock();
        }
    }

    /**
     * After clearing, the next accessIn for any id starts again at 1.
     */
    public void removeReadAll() {
        mAccesssLock.lock();
        try {
            mAccessMap.clear();
        } finally {
            mAccesssLock.unlock();
        }
    }

    public void removeShareAll() {
        mShareLock.lock();
        try {
            mShareMap.clear();
        } finally {
            mShareLock.unlock();
        }
    }

    /**
     * 访问次数最多的海报的访问次数.
     */
    public int getMaxCount() {
        // Returns 0 when no poster has been viewed, because every stored count is at least 1.
        mAccesssLock.lock();
        try {
            int maxCount = 0;
            for (AtomicInteger atomicInteger : mAccessMap.values()) {
                if (atomicInteger.intValue() > maxCount) {
                    maxCount = atomicInteger.intValue();
                }
            }
            return maxCount;
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * 访问次数最多的海报id.
     */
    public String getMaxKey() {
        // The strict greater-than keeps the first id seen among equal counts, and HashMap
        // iteration order is unspecified, so ties give an arbitrary id. Returns null only when the
        // map is empty.
        mAccesssLock.lock();
        try {
            String key = null;
            int max = 0;
            Iterator<String> iterable = mAccessMap.keySet().iterator();
            while (iterable.hasNext()) {
                String each_key = iterable.next();
                int count = mAccessMap.get(each_key).intValue();
                if (count > max) {
                    max = count;
                    key = each_key;
                }
            }
            return key;
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * Number of distinct poster ids viewed, not the total number of views.
     */
    public int getCount() {
        mAccesssLock.lock();
        try {
            return mAccessMap.keySet().size();
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * 获取指定海报的查看次数.
     */
    public int getCount(String posterid) {
        // Ids that were never viewed, or were cleared, report 0.
        mAccesssLock.lock();
        try {
            AtomicInteger atomicInteger = mAccessMap.get(posterid);
            return atomicInteger != null ? atomicInteger.intValue() : 0;
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * Counts are written as strings, so views {p1=3} become {"p1":"3"}. If put throws
     * JSONException, the object keeps the entries added before it and is still returned.
     */
    public String getJson() {
        mAccesssLock.lock();
        try {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject();
                Iterator<Map.Entry<String, AtomicInteger>> iterator = mAccessMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, AtomicInteger> next = iterator.next();
                    String key = next.getKey();
                    String value = next.getValue().toString();
                    jsonObject.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject != null ? jsonObject.toString() : null;
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * The copy is shallow: it shares the AtomicInteger objects, so later increments show through
     * in the returned map, while later puts and clears do not.
     */
    public Map getMap() {
        mAccesssLock.lock();
        try {
            return new HashMap<>(mAccessMap);
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * Each count is stored as a decimal string keyed by poster id.
     */
    public EntityBean getAccessBean() {
        mAccesssLock.lock();
        try {
            EntityBean data = new EntityBean();
            Iterator<Map.Entry<String, AtomicInteger>> iterator = mAccessMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AtomicInteger> next = iterator.next();
                data.set(next.getKey(), String.valueOf(next.getValue().intValue()));
            }
            return data;
        } finally {
            mAccesssLock.unlock();
        }
    }

    /**
     * Same export as getAccessBean but for share counts, under the share lock.
     */
    public EntityBean getShareBean() {
        mShareLock.lock();
        try {
            EntityBean data = new EntityBean();
            Iterator<Map.Entry<String, AtomicInteger>> iterator = mShareMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, AtomicInteger> next = iterator.next();
                data.set(next.getKey(), String.valueOf(next.getValue().intValue()));
            }
            return data;
        } finally {
            mShareLock.unlock();
        }
    }

    /**
     * Enum-based holder; its single constant owns the only AccessCount.
     */
    private enum SingleTon {
        INSTANCE;

        private AccessCount mCount = new AccessCount();

        private AccessCount getInstance() {
            return mCount;
        }
    }


}
