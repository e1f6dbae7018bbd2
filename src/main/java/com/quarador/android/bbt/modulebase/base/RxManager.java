/*
 * Collects RxJava Disposables in one ListCompositeDisposable so an owner can dispose them
 * together, adding each subscription as it starts and calling clear when finished.
 */
package com.quarador.android.bbt.modulebase.base;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * <p>描述：统一管理 RxJava 订阅（Disposable）</p>
 *
 * 功能：1.添加订阅
 *      2.取消单个订阅
 *      3.取消所有订阅
 */
public class RxManager {
    private final static String TAG = "RxManager";

    private ListCompositeDisposable mListCompositeDisposable = new ListCompositeDisposable();

    /**
     * 添加订阅，已取消的订阅不会添加
     *
     * @param disposable 订阅者
     */
    public void addDisposable(Disposable disposable) {
        // Null or already disposed items are skipped.
        if (null != disposable && !disposable.isDisposed()) {
            mListCompositeDisposable.add(disposable);
            PrintLog.d(TAG, "addDisposable");
        }
    }

    /**
     * 取消指定的 订阅
     *
     * @param disposable
     */
    public void removeDisposable(Disposable disposable) {
        if (null != disposable) {
            // ListCompositeDisposable.remove also disposes the removed item.
            mListCompositeDisposable.remove(disposable);
        }
    }

    /**
     * 清空所有订阅
     * 避免重复断开 可以先判断
     */
    public void clear() {
        // clear disposes the held items but not the container, so addDisposable keeps working
        // afterwards.
        if (!mListCompositeDisposable.isDisposed()) {
            mListCompositeDisposable.clear();
            PrintLog.d(TAG, "clear");
        }
    }
}
