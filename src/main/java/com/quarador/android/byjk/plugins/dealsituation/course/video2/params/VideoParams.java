/*
 * Bundles what a lesson screen needs (ids, status flags, local cwids and style) into one
 * Parcelable passed between Android components. writeToParcel and the Parcel constructor must
 * handle fields in the same order and types, since a Parcel stores no field names. CREATOR is what
 * the framework calls to rebuild an instance. Seventeen fields are parcelled; position,
 * totaltraintime, audiobigurl, audiosmallurl and cwtype are not written, so a received copy holds
 * null or 0.0 in them.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 客户端，听课界面所需参数
 */

public final class VideoParams implements Parcelable {
    /**
     * CourseId
     */
    public String mCourseId;
    /**
     * studentno
     */
    public String mStudentNo;
    /**
     * pathno(线路号)
     */
    public String mPathNo;
    /**
     * cwid(计划课程ID)
     */
    public String mCwid;
    /**
     * cwidName 计划名称
     */
    public String mCwidName;
    /**
     * 数据来源,CoursePackage下的数据细节,1,学习传 false;
     * 2培训传true.
     */
    public boolean mDataNet;
    /**
     * 是否作答
     */
    public boolean mHasqa;
    /**
     * 课程是否完成
     */
    public boolean mFinish;
    /**
     * 视频及格
     */
    public boolean mVideopass;
    /**
     * 本地听课Cwid
     */
    public int[] mCwidLocal;

    public String mCwidStyle;
    /**
     * 类型(计划进度分组使用)
     */
    public int mGroupType;
    /**
     * 记录id(答题使用)
     */
    public String recordid;

    public int istest;

    public String mTrainsiqnupid;

    public int mType;

    /**
     * 面授课线路的视频Video的详细的地址路径,如果有,直接播放
     */
    public String mVideoPath;

    /**
     *听课的进度
     */
    public String position;

    /**
     *听课的总进度
     */
    public double totaltraintime;
    /**
     *文字内容
     */
    public String audiobigurl;
    /**
     *音频
     */
    public String audiosmallurl ;
    public String cwtype;


    public VideoParams() {
    }


    /**
     * Reads fields in exactly the order writeToParcel wrote them. Each boolean comes back from one
     * byte, with any nonzero value meaning true.
     */
    protected VideoParams(Parcel in) {
        mCourseId = in.readString();
        mStudentNo = in.readString();
        mPathNo = in.readString();
        mCwid = in.readString();
        mCwidName = in.readString();
        mDataNet = in.readByte() != 0;
        mHasqa = in.readByte() != 0;
        mFinish = in.readByte() != 0;
        mVideopass = in.readByte() != 0;
        // createIntArray returns null when writeIntArray was given null, so a missing mCwidLocal
        // survives the round trip as null.
        mCwidLocal = in.createIntArray();
        mCwidStyle = in.readString();
        mGroupType = in.readInt();
        recordid = in.readString();
        istest = in.readInt();
        mTrainsiqnupid = in.readString();
        mType = in.readInt();
        mVideoPath = in.readString();
    }

    /**
     * Adding a field means adding a write here and a read at the same position in the constructor.
     * A mismatch shifts and misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCourseId);
        dest.writeString(mStudentNo);
        dest.writeString(mPathNo);
        dest.writeString(mCwid);
        dest.writeString(mCwidName);
        // Booleans travel as byte 1 or 0.
        dest.writeByte((byte) (mDataNet ? 1 : 0));
        dest.writeByte((byte) (mHasqa ? 1 : 0));
        dest.writeByte((byte) (mFinish ? 1 : 0));
        dest.writeByte((byte) (mVideopass ? 1 : 0));
        dest.writeIntArray(mCwidLocal);
        dest.writeString(mCwidStyle);
        dest.writeInt(mGroupType);
        dest.writeString(recordid);
        dest.writeInt(istest);
        dest.writeString(mTrainsiqnupid);
        dest.writeInt(mType);
        dest.writeString(mVideoPath);
    }

    /**
     * Returns zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR when unparcelling, so it must
     * keep that name.
     */
    public static final Creator<VideoParams> CREATOR = new Creator<VideoParams>() {
        @Override
        public VideoParams createFromParcel(Parcel in) {
            return new VideoParams(in);
        }

        @Override
        public VideoParams[] newArray(int size) {
            return new VideoParams[size];
        }
    };

    /**
     * mVideoPath and the five unparcelled fields are left out of this text.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("{");
        sb.append("mCourseId='").append(mCourseId).append('\'');
        sb.append(", mStudentNo='").append(mStudentNo).append('\'');
        sb.append(", mPathNo='").append(mPathNo).append('\'');
        sb.append(", mCwid='").append(mCwid).append('\'');
        sb.append(", mCwidName='").append(mCwidName).append('\'');
        sb.append(", mDataNet=").append(mDataNet);
        sb.append(", mHasqa=").append(mHasqa);
        sb.append(", mFinish=").append(mFinish);
        sb.append(", mVideopass=").append(mVideopass);
        sb.append(", mCwidLocal=").append(Arrays.toString(mCwidLocal));
        sb.append(", mCwidStyle='").append(mCwidStyle).append('\'');
        sb.append(", mGroupType=").append(mGroupType);
        sb.append(", recordid='").append(recordid).append('\'');
        sb.append(", istest=").append(istest);
        sb.append(", mTrainsiqnupid='").append(mTrainsiqnupid).append('\'');
        sb.append(", mType=").append(mType);
        sb.append('}');
        return sb.toString();
    }
}
