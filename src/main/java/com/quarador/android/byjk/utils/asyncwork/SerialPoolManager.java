/*
 * Runs tasks one at a time on a single HandlerThread started in the constructor. Both immediate
 * and delayed tasks are posted to a Handler bound to that thread's Looper, so they run in order of
 * their due time. The instance is a lazily created singleton.
 */
package com.quarador.android.byjk.utils.asyncwork;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 串行执行管理类
 */

public class SerialPoolManager {

    private static volatile SerialPoolManager mSerialPoolManager;
    private HandlerThread mHandlerThread;
    private Handler mAsyncHandler;

    private SerialPoolManager(){
        mHandlerThread = new HandlerThread("SerialPoolManager-handler-thread");
        mHandlerThread.setPriority(Thread.MAX_PRIORITY);
        // The thread must be started before getLooper, which blocks until the thread has prepared
        // its Looper.
        mHandlerThread.start();
        mAsyncHandler = new Handler(mHandlerThread.getLooper());
    }

    protected static SerialPoolManager getSerialPool(){
        if (mSerialPoolManager == null) {
            synchronized (SerialPoolManager.class) {
                if (mSerialPoolManager == null) {
                    mSerialPoolManager = new SerialPoolManager();
                }
            }
        }

        return mSerialPoolManager;
    }

    protected void serialTask(Runnable task){
        if (task != null) {
            mAsyncHandler.post(task);
        }
    }

    protected void sendDelayMessage(Runnable task,long delayTime){
        if (task != null) {
            // delayTime is in milliseconds from now; the task still waits behind any task that is
            // running.
            mAsyncHandler.postDelayed(task,delayTime);
        }
    }

    protected void stop(){
        if (mHandlerThread != null) {
            // Quitting the Looper drops pending messages, including delayed tasks not yet due.
            mHandlerThread.quit();
        }
    }
}
