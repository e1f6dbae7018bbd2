/*
 * Holds the current playback record and study state as two process-wide lazy singletons. Each
 * getter builds its object on first use under a lock on the class, and hands back the same object
 * until release drops both. After release, the next getter call creates a fresh, default-valued
 * object. Because the constructors are private, the getters are the only way to obtain either
 * object.
 */
package com.quarador.android.bbt.modulemedia.model;

import java.util.Arrays;

public final class StudyRecordBase {

    private static Record mRecord;
    private static StudyState mStudyState;

    private StudyRecordBase() {
    }

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing on first
     * use still end up with a single Record.
     */
    public static Record getRecordInstance() {
        if (mRecord == null) {
            synchronized (StudyRecordBase.class) {
                if (mRecord == null) {
                    mRecord = new Record();
                }
            }
        }
        return mRecord;
    }

    public static StudyState getStudyStateInstance() {
        if (mStudyState == null) {
            synchronized (StudyRecordBase.class) {
                if (mStudyState == null)
                    mStudyState = new StudyState();
            }
        }
        return mStudyState;
    }

    //清空
    public static void release() {
        // Only drops the references; any caller still holding an old Record or StudyState keeps
        // using it, detached from the next getter result.
        mRecord = null;
        mStudyState = null;
    }


    /**
     * Progress of the video being played, kept as public fields that callers write directly.
     */
    public static class Record {

        public String mCourseid;//课程id
        public String mCwid;//根节点id
        public String mPathno;//学习进度id
        public String mStudentno;//用户id
        public String mId;//播放视频的id
        public boolean mUploaded = false;//该章节是否同记录完同步完成
        public int mPosition;//记录播放到的位置
        public int mDuration;

        public boolean isprestudy; //是否预习 true为预习 false为实际上课

        private Record() {
        }

        /**
         * Resets every field to the value a new Record has, so the singleton can be reused for
         * another chapter without calling release.
         */
        public void init() {
            mCourseid = null;
            mCwid = null;
            mPathno = null;
            mStudentno = null;
            mId = null;
            mUploaded = false;
            mPosition = 0;
            mDuration = 0;
            isprestudy = false;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("Record{");
            sb.append("mCourseid='").append(mCourseid).append('\'');
            sb.append(", mCwid='").append(mCwid).append('\'');
            sb.append(", mPathno='").append(mPathno).append('\'');
            sb.append(", mStudentno='").append(mStudentno).append('\'');
            sb.append(", mId='").append(mId).append('\'');
            sb.append(", mUploaded=").append(mUploaded);
            sb.append(", mPosition=").append(mPosition);
            sb.append(", mDuration=").append(mDuration);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * Selection state of the chosen node. Like Record, it is mutated in place through public
     * fields.
     */
    public static class StudyState {
        public boolean mIsFinish;//节点是否完成
        public boolean mVideoPass;//视频是否播放完成
        public boolean mHasqa;//选中节点是否有考卷
        public String mCwidName;
        /**
         * Null after init. The meaning of each slot is set by whoever fills it.
         */
        public int[] mCwidLocal;//父节点对应的view的position值
        public String cwidStyle;//父节点类型

        private StudyState() {
        }

        public void init() {
            mIsFinish = false;
            mVideoPass = false;
            mHasqa = false;
            mCwidName = null;
            mCwidLocal = null;
            cwidStyle = null;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("StudyState{");
            sb.append("mIsFinish=").append(mIsFinish);
            sb.append(", mVideoPass=").append(mVideoPass);
            sb.append(", mHasqa=").append(mHasqa);
            sb.append(", mCwidName='").append(mCwidName).append('\'');
            sb.append(", mCwidLocal=").append(Arrays.toString(mCwidLocal));
            sb.append('}');
            return sb.toString();
        }
    }
}
