/*
 * Lazily creates one shared executor for request runnables, and starts and cancels them on it.
 */
package com.quarador.android.loaddata.newloaddata;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 请求任务的线程池
 */
public class ThreadPool {

    private static ThreadPoolExecutor executor;

    private static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            // Five threads with an unbounded queue, so extra requests wait instead of being
            // rejected; with core timeout on, threads idle for 30 seconds exit.
            executor = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public static void execute(HttpRunnableFather runnable) {
        if (runnable != null) {
            getExecutor().execute(runnable);
        }
    }

    /** 取消任务：还在队列中的移出队列，正在执行的标记为取消 */
    public static void remove(HttpRunnableFather runnable) {
        if (runnable != null) {
            // executor.remove only drops a task still in the queue, so a task that is already
            // running depends on the cancel flag set here.
            runnable.cancel();
            getExecutor().remove(runnable);
        }
    }
}
