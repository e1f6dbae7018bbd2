/*
 * Polls heap usage on a background thread and tells the main thread when usage reaches 80% of the
 * maximum heap. start schedules the first check three minutes ahead on MemoryHandler, which
 * reschedules itself every three minutes; when over the threshold it posts an empty message to
 * this Handler, whose handleMessage runs on the main looper and calls the UpdataMemoryUseState
 * callback. stop clears pending messages in both handlers.
 */
package com.quarador.android.bbt.modulebase.tools.mmanager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

/**
 * 监控内存变化情况，到达阈值执行回调
 */
public final class MMemory extends Handler {

    private static final String TAG = "MMemory";

    /**
     * Interval between checks: 3 * 60 * 1000 = 180000 ms.
     */
    private static final int DELAY_TIME = 3 * 60 * 1000;

    private final HandlerThread mThread;
    private final MemoryHandler mThreadHandler;
    private final UpdataMemoryUseState mUseState;
    private boolean mStarted;

    public MMemory(UpdataMemoryUseState state) {
        super(Looper.getMainLooper());

        mUseState = state;

        mThread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
        mThread.setDaemon(true);
        mThread.start();

        // Created only after mThread.start(), because MemoryHandler binds to that thread's looper.
        mThreadHandler = new MemoryHandler(this);
    }

    /**
     * 开始监控内存使用情况
     */
    public void start() {
        synchronized (MMemory.class) {
            if (!mStarted) {
                // Clears any leftover messages before scheduling, so only one check chain is
                // pending.
                mThreadHandler.removeCallbacksAndMessages(null);
                mThreadHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
                mStarted = true;
            }
        }
    }

    /**
     * 停止监测内存使用情况
     */
    public void stop() {
        synchronized (MMemory.class) {
            if (mStarted) {
                mThreadHandler.removeCallbacksAndMessages(null);
                this.removeCallbacksAndMessages(null);
                mStarted = false;
            }
        }
    }

    private Looper getThreadLooper() {
        synchronized (MMemory.class) {
            return mThread.getLooper();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (mUseState != null) {
            mUseState.onMemoryChange();
        }
    }

    public interface UpdataMemoryUseState {
        void onMemoryChange();
    }

    private static class MemoryHandler extends Handler {

        private final MMemory mMemory;
        /**
         * 80% of the heap limit, dividing first: a maxMemory of 268435456 bytes gives 26843545 * 8
         * = 214748360 bytes.
         */
        private static final long THRESHOLD = Runtime.getRuntime().maxMemory() / 10 * 8;

        MemoryHandler(MMemory memory) {
            super(memory.getThreadLooper());
            mMemory = memory;
        }

        @Override
        public void handleMessage(Message msg) {
            if (calcValidValue() > MonitorLevel.MORE_NORMAL) {
                if (mMemory != null) {
                    mMemory.sendEmptyMessage(0);
                } else {
                    removeCallbacksAndMessages(null);
                }
            } else {
                PrintLog.e(TAG, "未达到内存使用阈值");
            }

            // Reschedules after every check, whether or not the threshold was hit, so checks
            // continue until stop removes the pending message.
            sendEmptyMessageDelayed(0, DELAY_TIME);
        }

        private int calcValidValue() {
            long total = Runtime.getRuntime().totalMemory();
            long free = Runtime.getRuntime().freeMemory();
            long used = total - free;

            if (used >= THRESHOLD) {
                return MonitorLevel.MORE_THAN_THRESHOLD;
            } else {
                return MonitorLevel.MORE_NORMAL;
            }
        }

    }
}
