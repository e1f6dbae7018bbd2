/*
 * Runs submitted tasks on a small thread pool that is fed through an unbounded entry queue.
 * execute() puts each FutureTask into mQueue, and a dispatcher Runnable running inside the pool
 * itself takes them one by one and hands them to the ThreadPoolExecutor. When the executor refuses
 * a task because its threads are busy and its 10-slot queue is full, the rejection handler wraps
 * the task and puts it back onto mQueue, so it is retried rather than dropped. The manager is a
 * lazily created singleton, and stop() ends both the pool and the dispatcher.
 */
package com.quarador.android.byjk.utils.asyncwork;

import android.support.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步任务 并发执行管理类
 * 具体思路 任务总入口队列，由分发任务从中取出并交给线程池执行
 * 线程池拒绝的任务会被重新放回总入口队列
 *
 * 1、线程池最多同时3个线程
 * 2、线程池的等待队列最大为10个
 * 3、空闲线程30s后自动销毁
 */

public final class ConcurrentPoolManager {
    /**
     * Used as the prefix of every pool thread's name.
     */
    private static final String TAG = ConcurrentPoolManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ConcurrentPoolManager mWorkPoolManager;

    /**
     * The dispatcher loop below holds one core thread for good, so at most 3 - 1 = 2
     * submitted tasks run at once.
     */
    private final int mCorePoolSize = 3;
    /**
     * Equal to the core size, so the pool never grows past 3 threads and overflow goes to the
     * bounded queue instead.
     */
    private final int mMaximumPoolSize = 3;
    /**
     * In seconds; because of allowCoreThreadTimeOut this also applies to core threads, though the
     * dispatcher's thread never goes idle.
     */
    private final int mKeepAliveTime = 30;

    /**
     * Names threads from a counter starting at 1, e.g. ConcurrentPoolManager-1,
     * ConcurrentPoolManager-2, and runs them at maximum priority.
     */
    private static final ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread mThread = new Thread(r,TAG +"-"+ mCount.getAndIncrement());
            mThread.setPriority(Thread.MAX_PRIORITY);
            return mThread;
        }
    };
    private Runnable mRunnable;
    private RejectedExecutionHandler mRejectedHandler;
    /**
     * Unbounded, so put only blocks on interruption, never on capacity.
     */
    private LinkedBlockingQueue<FutureTask<Runnable>> mQueue;
    private ThreadPoolExecutor mThreadPoolExercutor;

    private ConcurrentPoolManager(){
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // This loop is the only consumer of mQueue, moving each task into the executor.
                // An interrupt is printed and the loop returns.
                while (true) {
                    FutureTask<Runnable> mFutureTask = null;
                    try {
                        // Blocks the dispatcher thread until a task arrives.
                        mFutureTask = mQueue.take();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }

                    if(mFutureTask != null)
                        mThreadPoolExercutor.execute(mFutureTask);
                }
            }
        };

        mRejectedHandler = new RejectedExecutionHandler(){

            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // After shutdownNow, rejected tasks are discarded instead of re-queued.
                if (executor.isShutdown()) {
                    return;
                }
                try {
                    mQueue.put(new FutureTask<Runnable>(r,null));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        // The anonymous classes above read mQueue only when they run, so it is enough that it is
        // set before the dispatcher starts below.
        mQueue = new LinkedBlockingQueue<>();

        mThreadPoolExercutor = new ThreadPoolExecutor(
                mCorePoolSize,
                mMaximumPoolSize,
                mKeepAliveTime,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(10),
                mThreadFactory,
                mRejectedHandler);
        // Lets idle core threads end after the keep-alive time instead of staying forever.
        mThreadPoolExercutor.allowCoreThreadTimeOut(true);

        // Starts the dispatcher, which takes up the first core thread for the pool's whole life.
        mThreadPoolExercutor.execute(mRunnable);
    }

    protected static ConcurrentPoolManager getInstance(){
        if (mWorkPoolManager == null) {
            synchronized (ConcurrentPoolManager.class) {
                if (mWorkPoolManager == null) {
                    mWorkPoolManager = new ConcurrentPoolManager();
                }
            }
        }

        return mWorkPoolManager;
    }

    protected void execute(FutureTask<Runnable> runnable){
        if (runnable != null) {
            try {
                // If interrupted while putting, the task is not queued and the stack trace is
                // printed.
                mQueue.put(runnable);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    protected int getAliveTask(){
        // Counts the dispatcher too, so with two tasks running this returns 3.
        return mThreadPoolExercutor.getActiveCount();
    }

    protected void stop(){
        if (mThreadPoolExercutor != null) {
            // Interrupts every worker, including the dispatcher blocked in take, which then
            // returns; tasks still in mQueue are never run.
            mThreadPoolExercutor.shutdownNow();
        }
    }
}
