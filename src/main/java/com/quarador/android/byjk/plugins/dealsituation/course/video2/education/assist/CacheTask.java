/*
 * Runs submitted tasks one at a time on a single-thread executor that is created lazily and shared
 * by the whole process. submit builds the executor when none exists or the last one was shut down,
 * checking before and again under the lock so that concurrent callers build only one. shutdownTask
 * stops the executor and clears the field, and the next submit starts a fresh one.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist;

import com.quarador.common.utils.PrintLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 用来管理运行子线程的容器
 */
public final class CacheTask {

    private static final String TAG = "CacheTask";
    private static volatile ExecutorService mExecutor;
    private static final ReentrantLock mLock = new ReentrantLock();

    /**
     * 不允许被实例化
     */
    private CacheTask() {

    }

    private static void create() {
        if (isClose()) {
            try {
                mLock.lock();
                if (isClose()) {
                    mExecutor = Executors.newSingleThreadExecutor();
                    PrintLog.e(TAG, "create");
                }
            }finally {
                mLock.unlock();
            }
        }
    }

    private static boolean isClose() {
        return mExecutor == null || mExecutor.isShutdown();
    }

    public static void submit(Runnable task) {
        create();
        if (mExecutor != null) {
            mExecutor.submit(task);
        }
    }

    public static void shutdownTask() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        mExecutor = null;
    }


}
