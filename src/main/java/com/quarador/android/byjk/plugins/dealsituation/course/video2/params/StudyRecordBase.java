/*
 * Keeps one shared Record and one shared StudyState for the lesson in progress, each created on
 * first request by its getter. The nested classes have private constructors and are built only by
 * these getters, so every caller holds the same mutable object and sees the others' writes.
 * Between lessons, init() resets an instance in place instead of replacing it, so references
 * already held stay valid.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

import java.util.Arrays;

public final class StudyRecordBase {
    private static Record mRecord;
    private static StudyState mStudyState;

    private StudyRecordBase() {
    }

    /**
     * The outer null check avoids taking the class lock once the Record exists. The inner check
     * stops two threads that both saw null from each creating a Record.
     */
    public static Record getRecordInstance() {
        if (null == mRecord) {
            synchronized (StudyRecordBase.class) {
                if (null == mRecord) {
                    mRecord = new Record();
                }
            }
        }
        return mRecord;
    }

    /**
     * Uses the same two-check pattern as getRecordInstance, on the same class lock.
     */
    public static StudyState getStudyStateInstance() {
        if (null == mStudyState) {
            synchronized (StudyRecordBase.class) {
                if (mStudyState == null) {
                    mStudyState = new StudyState();
                }
            }
        }
        return mStudyState;
    }

    /**
     * 听课状态, 缓存级别为"MEMORY_CACHE" <p>
     *
     * @see StudyRecordBase for usage <p>
     */
    public static class StudyState {
        /**
         * 课程是否完成
         */
        public boolean mIsFinish;
        /**
         * 视频是否及格
         */
        public boolean mVideoPass;
        /**
         * 是否作答
         */
        public boolean mHasqa;
        /**
         * 计划课程名称
         */
        public String mCwidName;
        /**
         * 本地听课Cwid
         */
        public int[] mCwidLocal;

        /**
         * cwidstyle
         */
        public String cwidStyle;

        private StudyState() {
        }

        /**
         * Clears every field to its default. mCwidLocal becomes null rather than an empty array,
         * so readers must null-check it.
         */
        public void init() {
            mIsFinish = false;
            mVideoPass = false;
            mHasqa = false;
            mCwidName = null;
            mCwidLocal = null;
            cwidStyle = null;
        }

        /**
         * Arrays.toString prints null for a missing mCwidLocal. cwidStyle is not included in this
         * text.
         */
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

    /**
     * 听课记录, 缓存级别为：MEMORY_CACHE <br>
     *
     * @see StudyRecordBase for usage <p>
     */
    public static class Record {
        /**
         * CourseId<br>
         */
        public String mCourseid;
        /**
         * cwid(计划课程ID)
         */
        public String mCwid;
        /**
         * pathno(路径编号)
         */
        public String mPathno;
        /**
         * studentno(学生编号)
         */
        public String mStudentno;
        /**
         * id(听课记录ID)
         */
        public String mId;
        /**
         * 听课是否上传成功
         */
        public boolean mUploaded = false;
        /**
         * 播放器位置
         */
        public int mPosition;
        /**
         * 视频时长
         */
        public int mDuration;

        private Record() {
        }

        /**
         * Returns the record to its fresh state: ids null, mUploaded false, and mPosition and
         * mDuration 0.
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
        }

        /**
         * Lists all eight fields in declaration order, quoting the String ones.
         */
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
}
