/*
 * Presenter base holding the view, an RxManager, a context set by the owning activity or fragment,
 * and a finished flag. The owner calls attachV and setRxManager, then init, and later notifyFinish
 * and detachV.
 */
package com.quarador.android.bbt.modulebase.base;

import android.content.Context;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

/**
 * Presenter基类
 * <p>
 */

/**
 * <p/>
 * 一个presenter对应一个View,这是{@link com.quarador.android.bbt.modulebase.base.mvp.BaseView}
 * 与{@link com.quarador.android.bbt.modulebase.base.mvp.BaseModel} 的桥梁。
 *
 * @tips 设计理念为：基类只保留最基础对象，子类去发散性实现。
 */

public abstract class BasePresenter<V> {

    public V mView;
    public RxManager mRxManager;
    public Context mContext; //默认为 Activity Context
    protected boolean mFinish;

    /**
     * Returns the application-wide context from AppContext, which is null until
     * AppContext.register runs.
     */
    public Context getApplicationContext() {
        return AppContext.get();
    }

    public void setRxManager(RxManager rxManager) {
        mRxManager = rxManager;
    }

    protected abstract void init();

    public void attachV(V view) {
        mView = view;
    }

    /**
     * Clears the subscriptions but leaves mView set.
     */
    public void detachV() {
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }

    public void notifyFinish() {
        mFinish = true;
    }

    public final boolean isFinish() {
        return mFinish;
    }

}
