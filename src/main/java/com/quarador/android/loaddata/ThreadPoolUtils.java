/*
 * Runs background tasks on a shared fixed-size pool and maps each submitted Runnable to its
 * FutureTask so that remove can cancel it later. execute registers the mapping before handing the
 * task to the pool. The task's done hook drops the mapping when the task finishes or is cancelled.
 */
package com.quarador.android.loaddata;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池（下载、读取等耗时任务）
 */
public class ThreadPoolUtils {

    /**
     * Core and maximum sizes are equal, e.g. 4 CPUs give 9 threads; because the queue is
     * unbounded, extra tasks wait instead of adding threads.
     */
    private static final int POOL_SIZE = Runtime.getRuntime().availableProcessors() * 2 + 1;
    /** 任务与其 Future 的对应关系，用于取消 */
    private static final Map<Runnable, Future<?>> map = new HashMap<>();

    private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "loaddata thread:" + integer.getAndIncrement());
        }
    });

    static {
        // Lets idle core threads exit after the 30-second keep-alive, so an unused pool holds no
        // threads.
        threadPool.allowCoreThreadTimeOut(true);
    }

    private ThreadPoolUtils() {
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        final Runnable task = runnable;
        FutureTask<Void> future = new FutureTask<Void>(task, null) {
            @Override
            protected void done() {
                synchronized (map) {
                    // Removes only its own entry: if the same Runnable was submitted again, the
                    // map now holds the newer future, which must stay.
                    if (map.get(task) == this) {
                        map.remove(task);
                    }
                }
            }
        };
        // Registered before submission so that a task which finishes at once still finds and
        // removes its own entry in done.
        synchronized (map) {
            map.put(runnable, future);
        }
        threadPool.execute(future);
    }

    /** 取消任务，正在执行的任务会被中断 */
    public static void remove(Runnable runnable) {
        Future<?> future;
        synchronized (map) {
            future = map.remove(runnable);
        }
        // An unknown or already finished task has no entry and is ignored; cancel(true) interrupts
        // a task that is running.
        if (future != null) {
            future.cancel(true);
        }
    }
}
