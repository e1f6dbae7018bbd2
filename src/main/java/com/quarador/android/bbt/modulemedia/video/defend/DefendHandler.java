/*
 * Runs one repeating timer on the main thread. monitor stores a Handler.Callback and posts a
 * message at once. Each delivered message goes to that callback and is then posted again 60
 * seconds later. The instance is a lazily built process-wide singleton, so all callers share one
 * callback and one message chain. start and stop clear pending messages first, so at most one
 * chain is queued.
 */
package com.quarador.android.bbt.modulemedia.video.defend;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

public final class DefendHandler
{

    private static final String TAG = "DefendHandler";

    /**
     * Used both as the message code and, in monitor, as a zero delay so the first tick fires at
     * once.
     */
    private static final int MSG_LOOPER_START = 0;

    public static final int MSG_LOOPER_DELAY = 1000 * 60;

    private DefendH mHandler;

    private Handler.Callback mCallback;

    public interface OnDefend
    {

        void onDefend(boolean videopass);

        void onError();
    }

    private DefendHandler()
    {
        mHandler = new DefendH();
    }

    public static DefendHandler getInstance()
    {
        return AssistInstance.DEFAULT_HANDLER;
    }

    public void monitor(Handler.Callback callback)
    {
        mCallback = callback;
        start(MSG_LOOPER_START);
    }

    public boolean start(int delayed)
    {
        boolean start = false;
        // Clearing first keeps repeated start calls from stacking parallel chains.
        stop();
        PrintLog.e(TAG, "start");
        if (mCallback != null && mHandler != null) {
            mHandler.sendEmptyMessageDelayed(MSG_LOOPER_START, delayed);
            start = true;
        }
        else {
            PrintLog.e(TAG, "start false");
        }
        return start;
    }

    public void stop()
    {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        PrintLog.e(TAG, "stop");
    }

    private class DefendH extends Handler
    {
        public DefendH()
        {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (mCallback != null) {
                mCallback.handleMessage(msg);
            }
            // Posting again here keeps the loop running until stop is called, whether or not a
            // callback is set.
            sendEmptyMessageDelayed(MSG_LOOPER_START, MSG_LOOPER_DELAY);
        }
    }

    private static class AssistInstance
    {
        private static final DefendHandler DEFAULT_HANDLER = new DefendHandler();
    }

}
