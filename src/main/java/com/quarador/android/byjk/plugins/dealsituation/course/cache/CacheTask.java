/*
 * Runs submitted tasks one at a time on a single-thread executor, created lazily and shared by the
 * process. submit creates the executor when needed, including after shutdownTask, so the two may
 * be called in any order. shutdownTask lets already queued tasks finish, then drops the reference
 * so the next submit starts a new executor.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.cache;

import com.quarador.common.utils.PrintLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

/**
 * description：单一线程池
 */

public final class CacheTask {

    private static final String TAG = "CacheTask";

    /**
     * Volatile, so the unlocked check in create sees an executor written under the lock by another
     * thread.
     */
    private static volatile ExecutorService mExecutor;

    private static final ReentrantLock mLock = new ReentrantLock();

    private CacheTask(){
    }

    private static void create(){

        // The lock is reentrant, so this works when submit already holds it.
        if(isClose()){

            mLock.lock();

            try {

                // Rechecked under the lock so that two callers cannot both create an executor.
                if(isClose()){

                    mExecutor = Executors.newSingleThreadExecutor();

                    PrintLog.e(TAG, "create");

                }

            }finally {
                mLock.unlock();
            }

        }

    }

    private static boolean isClose(){
        return mExecutor == null || mExecutor.isShutdown();
    }

    public static void submit(Runnable task){

        mLock.lock();

        try {

            create();

            if(mExecutor != null){
                mExecutor.submit(task);
            }

        }finally {
            mLock.unlock();
        }

    }

    public static void shutdownTask(){

        mLock.lock();

        try {

            if(mExecutor != null){
                mExecutor.shutdown();
            }

            mExecutor = null;

        }finally {
            mLock.unlock();
        }

    }

}
