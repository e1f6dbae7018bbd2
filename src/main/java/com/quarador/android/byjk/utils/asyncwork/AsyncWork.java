package com.quarador.android.byjk.utils.asyncwork;

import java.util.concurrent.FutureTask;

/**
 * 异步任务 主要对外的api 业务中使用异步的入口（耗时操作一律放在此线程中）
 */

public final class AsyncWork {

    /**
     * 异步任务 多线程方式执行任务
     * @param work 所要运行的任务,一般都是耗时任务
     */
    public static void execute(Runnable work){
        if (work != null) {
            // The FutureTask stores any exception thrown by work instead of ending the pool
            // thread. Nothing reads the result, so such exceptions go unreported.
            ConcurrentPoolManager.getInstance().execute(new FutureTask<Runnable>(work,null));
        }
    }

    /**
     * 异步任务 串行执行任务
     * @param work 所要运行的任务,一般都是耗时任务
     */
    public static void serialTask(Runnable work){
        if (work != null) {
            // All serial work shares one thread and runs in posting order, so a slow task holds
            // back every later one.
            SerialPoolManager.getSerialPool().serialTask(work);
        }
    }

    /**
     * 异步任务 串行执行任务 延时执行
     * @param work 所要运行的任务,一般都是耗时任务
     * @param delayTime 延时时间,以毫秒为单位
     */
    public static void serialDelayTask(Runnable work,long delayTime){
        if (work != null) {
            SerialPoolManager.getSerialPool().sendDelayMessage(work,delayTime);
        }
    }

    /**
     * 获取当前线程池中的 alive task
     * @return int
     */
    public static int getActiveCount(){
        return ConcurrentPoolManager.getInstance().getAliveTask();
    }

    /**
     * 异步线程退出 一般情况不使用
     */
    public static void quit(){
        // Both singletons are kept after stopping, so later calls reach the stopped executors
        // rather than new ones.
        SerialPoolManager.getSerialPool().stop();
        ConcurrentPoolManager.getInstance().stop();
    }
}
