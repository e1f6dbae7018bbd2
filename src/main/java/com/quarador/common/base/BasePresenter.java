package com.quarador.common.base;

import android.content.Context;

import com.quarador.common.utils.PrintLog;

public abstract class BasePresenter<V> {
    /**
     * Set by attachV; it is not cleared by detachV.
     */
    public V mView;//泛型不一定是base view 直接弄成v
    public Context mContext;
    public RxManager mRxManager;

    protected abstract void init();

    public BasePresenter() {

    }

    public void setRxManager(RxManager manager) {
        this.mRxManager = manager;
        // manager must be non-null, because toString is called on it here.
        PrintLog.e(BasePresenter.class.getSimpleName(), "mRxManager=:" + mRxManager.toString());
    }

    //p v的绑定
    public void attachV(V v) {
        this.mView = v;
    }

    public void detachV() {
        // Requires setRxManager to have been called first. It clears subscriptions but leaves
        // mView in place.
        mRxManager.clear();
    }

}
