/*
 * A process-wide singleton that runs a callback over and over on the main thread. monitor stores
 * the callback and posts a message at once; each time the handler processes that message, it calls
 * the callback and posts the same message again one minute later. start first clears any pending
 * messages, so only one loop is ever queued, and stop clears them to end the loop. The callback
 * field is shared between callers and the handler, so a later monitor call changes what the next
 * tick invokes.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.study;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarador.common.utils.PrintLog;

/**
 * Handler 防护
 */
public final class DefendHandler {

    private static final String TAG = "DefendHandler";

    private DefendHandler() {
    }

    /**
     * 1 * 60 * 1000 = 60000 ms, the gap between ticks after the first one.
     */
    public static final int MSG_LOOPER_DELAY = 1 * 60 * 1000; //一分钟

    private static final int MSG_LOOPER_START = 0;

    private DefendH mHandler = new DefendH();
    private Handler.Callback mCallback;

    /**
     * The holder class is first initialised on the first getInstance call, and the JVM makes that
     * initialisation happen once, even across threads.
     */
    private static class AssistInstance {
        private static final DefendHandler mDefendHandler = new DefendHandler();
    }

    public static DefendHandler getInstance() {
        return AssistInstance.mDefendHandler;
    }

    public void monitor(Handler.Callback callback) {
        mCallback = callback;
        start(MSG_LOOPER_START);
    }

    /**
     * Pending messages are cleared even when this returns false because no callback is set.
     */
    public boolean start(int delayMillis) {
        boolean start = false;
        stop();
        PrintLog.e(TAG, "start");
        if (mCallback != null && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_LOOPER_START, delayMillis);
            start = true;
        } else {
            PrintLog.e(TAG, "start false");
        }
        return start;
    }

    public void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        PrintLog.e(TAG, "stop");
    }

    private class DefendH extends Handler {

        public DefendH() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (mCallback != null) {
                mCallback.handleMessage(msg);
            }
            // The message is posted again whether or not a callback is set, so the loop only ends
            // through stop.
            sendEmptyMessageDelayed(MSG_LOOPER_START, MSG_LOOPER_DELAY);
        }
    }

    public interface OnDefend {
        void onDefend(boolean isvideopass);

        void onError();
    }
}
