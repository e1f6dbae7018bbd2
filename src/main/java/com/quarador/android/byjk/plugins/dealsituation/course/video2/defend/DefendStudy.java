/*
 * Drives periodic study-record reporting and counts its failures, escalating them through
 * DefendStudyCallback. monitor registers mCallback with the DefendHandler singleton; each message
 * it handles calls preformStart, which sends the callback's current record to LoopRecord.loop,
 * with mOnDefend receiving the result. mAccessRecord marks manual mode. Errors in manual mode
 * count toward mMaxHand (default 2) and report codes 1 or 2; other errors count toward mMaxDefend
 * (default 3) and report code 0.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.defend;

import android.os.Handler;
import android.os.Message;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.StudyRecordBase;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.DefendHandler;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.study.LoopRecord;
import com.quarador.common.utils.PrintLog;

public final class DefendStudy {

    private static final String TAG = "DefendStudy";
    /**
     * Failures in automatic mode and in manual mode; both counters are reset on every result that
     * reaches onDefend.
     */
    private int mDefend = 0;
    private int mHand = 0;
    private DefendStudyCallback mStudyCallback;
    private int mMaxDefend, mMaxHand;
    private boolean mAccessRecord;

    public interface DefendStudyCallback {
        void onError(int code);
        void onDefend(boolean videoPass);
        StudyRecordBase.Record getRecord();
    }

    public DefendStudy(int maxDefend, int maxHand) {
        mMaxDefend = maxDefend;
        mMaxHand = maxHand;
        mAccessRecord = false;
    }

    public DefendStudy(DefendStudyCallback callback) {
        this(3, 2);
        this.mStudyCallback = callback;
    }

    public DefendStudy() {
        this(3, 2);
    }

    private DefendHandler.OnDefend mOnDefend = new DefendHandler.OnDefend() {
        @Override
        public void onDefend(boolean videopass) {
            // On a pass, the manual flag is cleared before stopping, so the restart block below is
            // skipped.
            if (videopass) {
                mAccessRecord = false;
                stop();
            }
            if (null != mStudyCallback)
                mStudyCallback.onDefend(videopass);
            // A manual attempt that did not pass goes back to automatic reporting.
            if (mAccessRecord && !videopass) {
                mAccessRecord = false;
                start();
            }
            reset();
        }

        @Override
        public void onError() {
            // Routes the error to the counter for the current mode.
            if (mAccessRecord)
                accessRecordIsTrue();
            else
                accessRecordIsFalse();
        }
    };

    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            preformStart();
            return true;
        }
    };

    /**
     * 开始监控
     */
    public void monitor() {
        DefendHandler.getInstance().monitor(mCallback);
    }

    /**
     * 开始上报数据
     */
    public void start() {
        // Logs when DefendHandler refuses to start; the caller gets no result either way.
        boolean isStart = DefendHandler.getInstance().start(1000 * 60);
        if (!isStart)
            PrintLog.e(TAG, "start: false");
    }

    /**
     * 停止上报数据
     */
    public void stop() {
        DefendHandler.getInstance().stop();
    }

    /**
     * Stops automatic reporting, switches to manual mode and sends one record at once.
     */
    public void manualPreformStart() {
        stop();
        mAccessRecord = true;
        preformStart();
    }

    /**
     * 上报数据
     */
    private void preformStart() {
        if (null != this.mStudyCallback) {
            LoopRecord.loop(mStudyCallback.getRecord(), mOnDefend);
        }
    }

    /**
     * With the default of 3, the third error without a result in between stops reporting, resets
     * both counters, reports onError(0) and switches to manual mode. Later errors then count
     * through accessRecordIsTrue.
     */
    private void accessRecordIsFalse() {
        mDefend++;
        if (mDefend >= mMaxDefend) {
            stop();
            reset();
            if (null != mStudyCallback)
                mStudyCallback.onError(0);
            this.mAccessRecord = true;
        }
    }

    /**
     * With the default of 2, the first error reports onError(1), and the second resets the
     * counters and reports onError(2). Manual mode stays on.
     */
    private void accessRecordIsTrue() {
        mHand++;
        if (mHand >= mMaxHand) {
            reset();
            if (null != mStudyCallback)
                mStudyCallback.onError(2);
        } else {
            if (null != mStudyCallback)
                mStudyCallback.onError(1);
        }
    }

    private void reset() {
        this.mDefend = 0;
        this.mHand = 0;
    }

    public void setStudyCallback(DefendStudyCallback studyCallback) {
        this.mStudyCallback = studyCallback;
    }
}
