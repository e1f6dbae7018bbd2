/*
 * Base Parcelable whose writeToParcel enforces strict-mode pooling. Subclasses declare through
 * cachePool whether they are pooled and implement clear, and fromCachePools marks an instance as
 * taken from the pool.
 */
package com.quarador.android.bbt.modulebase.base.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarador.android.bbt.modulebase.base.assist.StrictConsts;

public abstract class BaseParcelable implements Parcelable {
    protected static final String TAG = "BaseParcelable";
    public static final String EXTRA_PARCELABLE_PARAMS = "extra_parcelale_params";
    private boolean mCachePools;

    protected BaseParcelable() {

    }

    /**
     * 严格模式下，支持对象池的实例必须从对象池获取
     * */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws only when strict mode is on, cachePool returns true and fromCachePools was never
        // called; this method writes nothing to the parcel itself.
        if (StrictConsts.OPENED_STRICT && cachePool() && !mCachePools) {
            throw new RuntimeException("please use CachePools.getParcelable() or cachePool() return false");
        }
    }

    public abstract void clear();

    public abstract boolean cachePool();

    public void fromCachePools() {
        mCachePools = true;
    }
}
