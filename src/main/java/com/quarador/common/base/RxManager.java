package com.quarador.common.base;

import com.quarador.common.utils.PrintLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.ListCompositeDisposable;

/**
 * 建立订阅处理的管理类
 */

public class RxManager {

    private static final String TAG = "RxManager";
    private ListCompositeDisposable mListCompositeDisposable = new ListCompositeDisposable();

    public void addDisposable(Disposable diposable) {
        // Null or already disposed items are ignored, so the container holds only live
        // subscriptions.
        if (null == diposable || diposable.isDisposed())
            return;
        mListCompositeDisposable.add(diposable);
        PrintLog.d(TAG, "addDisposable");
    }

    /**
     * 移除某个disposable
     * @param diposable
     */
    public void removeDisposable(Disposable diposable) {
        if (diposable != null) {
            // ListCompositeDisposable.remove also disposes the item it removes.
            mListCompositeDisposable.remove(diposable);
        }
    }

    /**
     * 清除全部的
     */
    public void clear() {
        // clear disposes every added item but leaves the container open for later add calls.
        if (!mListCompositeDisposable.isDisposed()) {
            mListCompositeDisposable.clear();
            PrintLog.d(TAG, "clear");
        }
    }
}
