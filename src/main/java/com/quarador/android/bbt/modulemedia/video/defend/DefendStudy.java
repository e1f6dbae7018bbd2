/*
 * Drives a periodic study-record check on the shared DefendHandler loop and counts its failures.
 * monitor registers a weakly held callback, so each tick calls preformStart. preformStart asks the
 * DefendStudyCallback for a record and hands it, with mOnDefend, to LoopRecord.loop. Results come
 * back through onDefend or onError. mAccessRecord marks a check started by manualPreformStart; it
 * decides whether errors count toward mMaxHand or mMaxDefend, and whether a failed result restarts
 * the loop.
 */
package com.quarador.android.bbt.modulemedia.video.defend;

import android.os.Handler;
import android.os.Message;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulemedia.assist.LoopRecord;
import com.quarador.android.bbt.modulemedia.model.StudyRecordBase;

import java.lang.ref.WeakReference;

public final class DefendStudy
{
    private static final String TAG = "DefendStudy";
    private int mDefend = 0;
    private int mHand = 0;
    private int mMaxDefend;
    private int mMaxHand;
    private boolean mAccessRecord;
    /**
     * A passing result stops the loop. A failing result after a manual check restarts it with the
     * 60-second delay. Either way both error counters reset, so only consecutive errors reach a
     * limit.
     */
    private DefendHandler.OnDefend mOnDefend = new DefendHandler.OnDefend()
    {
        @Override
        public void onDefend(boolean videopass)
        {
            if (videopass) {
                mAccessRecord = false;
                stop();
            }
            if (mStudyCallback != null) {
                mStudyCallback.onDefend(videopass);
            }
            if (mAccessRecord) {
                if (!videopass) {
                    mAccessRecord = false;
                    start();
                }
            }
            reset();
        }

        @Override
        public void onError()
        {
            if (mAccessRecord) {
                accessRecordIsTrue();
            }
            else {
                accessRecordIsFalse();
            }
        }
    };
    private DefendStudyCallback mStudyCallback;

    public DefendStudy(DefendStudyCallback callback)
    {
        this(3, 2);
        mStudyCallback = callback;
    }

    public DefendStudy()
    {
        this(3, 2);
    }

    public DefendStudy(int maxDefend, int maxHandDefend)
    {
        mMaxDefend = maxDefend;
        mMaxHand = maxHandDefend;
        mAccessRecord = false;
    }


    public void monitor()
    {
        HandlerCallback callback = new HandlerCallback(this);
        DefendHandler.getInstance().monitor(callback);
    }

    /**
     * Waits one full interval before the first tick; it only logs a failure when monitor has not
     * yet given the shared handler a callback.
     */
    public void start()
    {
        boolean start = DefendHandler.getInstance().start(DefendHandler.MSG_LOOPER_DELAY);
        if (!start) {
            PrintLog.e(TAG, "start: " + false);
        }
    }

    /**
     * Stops the shared singleton loop, which also ends ticks set up by any other DefendHandler
     * user.
     */
    public void stop()
    {
        DefendHandler.getInstance().stop();
    }

    public void manualPreformStart()
    {
        stop();
        mAccessRecord = true;
        preformStart();
    }

    private void preformStart()
    {
        if (mStudyCallback != null) {
            StudyRecordBase.Record record = mStudyCallback.getRecord();
            LoopRecord.loop(record, mOnDefend);
        }
    }

    /**
     * With the default limit of 3, the third consecutive error from timed ticks stops the loop and
     * reports ON_ERROR_ACCESS_RECORD_FAILE. It also sets mAccessRecord, so later errors are
     * counted by accessRecordIsTrue.
     */
    private void accessRecordIsFalse()
    {
        ++mDefend;
        if (mDefend >= mMaxDefend) {
            stop();
            reset();
            if (mStudyCallback != null) {
                mStudyCallback.onError(DefendStudyCallback.ON_ERROR_ACCESS_RECORD_FAILE);
            }
            mAccessRecord = true;
        }
    }

    /**
     * With the default limit of 2, the first error after a manual check reports
     * ON_ERROR_ACCESS_NET. The second reports ON_ERROR_ACCESS_RECORD_TRUE and resets the count.
     * Neither path restarts the loop that manualPreformStart stopped.
     */
    private void accessRecordIsTrue()
    {
        ++mHand;
        if (mHand >= mMaxHand) {
            reset();
            if (mStudyCallback != null) {
                mStudyCallback.onError(DefendStudyCallback.ON_ERROR_ACCESS_RECORD_TRUE);
            }
        }
        else {
            if (mStudyCallback != null) {
                mStudyCallback.onError(DefendStudyCallback.ON_ERROR_ACCESS_NET);
            }
        }
    }

    private void reset()
    {
        mDefend = 0;
        mHand = 0;
    }

    public void setStudyCallback(DefendStudyCallback studyCallback)
    {
        mStudyCallback = studyCallback;
    }

    private static final class HandlerCallback implements Handler.Callback
    {

        /**
         * The weak reference lets the study be collected while the singleton still holds this
         * callback; after that, ticks do nothing but keep posting themselves.
         */
        private WeakReference<DefendStudy> mDefendStudy;

        public HandlerCallback(DefendStudy defendStudy)
        {
            mDefendStudy = new WeakReference<>(defendStudy);
        }

        @Override
        public boolean handleMessage(Message msg)
        {
            DefendStudy study = mDefendStudy.get();
            if (study != null) {
                study.preformStart();
            }
            return true;
        }
    }

    public interface DefendStudyCallback
    {
        int ON_ERROR_ACCESS_NET = 1;
        int ON_ERROR_ACCESS_RECORD_TRUE = 2;
        int ON_ERROR_ACCESS_RECORD_FAILE = 0;

        StudyRecordBase.Record getRecord();

        void onError(int id);

        void onDefend(boolean videopass);
    }

}
