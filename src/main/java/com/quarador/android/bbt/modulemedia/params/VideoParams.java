/*
 * Parcelable bundle of course and node details passed to video playback, which can also be mapped
 * to and from JSON via Gson annotations. writeToParcel and the private Parcel constructor move the
 * same fields in the same order. exchangeParams replaces the contents with another instance's only
 * when the node id differs.
 */
package com.quarador.android.bbt.modulemedia.params;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VideoParams implements Parcelable {

    /**
     * Key under which an instance is expected to be stored in an Intent or Bundle.
     */
    public static final String VIDEO_PARAMS_PARCELABLE = "video_extra_params";

    public String recordid;

    @Expose
    @SerializedName("courseid")
    public String mCourseId;

    /**
     * 用户的唯一id
     */
    @Expose()
    @SerializedName("cardno")
    public String cardNo;
    @Expose
    @SerializedName("studentno")
    public String mStudentNo;

    @Expose
    @SerializedName("pathno")
    public String mPathNo;

    @Expose
    @SerializedName("cwid")
    public String mCwid;

    @Expose
    @SerializedName("label")
    public String mCwidName;

    public boolean mDataNet;

    @Expose
    @SerializedName("ishasqa")
    public boolean mHasqa;

    @Expose
    @SerializedName("isfinish")
    public boolean mFinish;

    @Expose
    @SerializedName("videopass")
    public boolean mVideopass;

    @Expose
    @SerializedName("cwtype")
    public String mCwidStyle;

    @Expose
    @SerializedName("courseimage")
    public String mCourseIcon;

    @Expose
    @SerializedName("coursetitle")
    public String mCourseTitle;


    @Expose
    @SerializedName("isprestudy")
    public boolean isprestudy;


    public VideoParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the private constructor exactly. Booleans go as
        // one byte each, 1 or 0, because Parcel is written positionally.
        dest.writeString(this.mCourseId);
        dest.writeString(this.mStudentNo);
        dest.writeString(this.mPathNo);
        dest.writeString(this.mCwid);
        dest.writeString(this.mCwidName);
        dest.writeByte(this.mDataNet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mHasqa ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mFinish ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mVideopass ? (byte) 1 : (byte) 0);
        dest.writeString(this.mCwidStyle);
        dest.writeString(this.mCourseIcon);
        dest.writeString(this.mCourseTitle);
        dest.writeByte(this.isprestudy ? (byte) 1 : (byte) 0);
        dest.writeString(this.cardNo);
        dest.writeString(this.recordid);
    }

    private VideoParams(Parcel in) {
        this.mCourseId = in.readString();
        this.mStudentNo = in.readString();
        this.mPathNo = in.readString();
        this.mCwid = in.readString();
        this.mCwidName = in.readString();
        // Any nonzero byte reads as true, so the 1/0 written above round-trips.
        this.mDataNet = in.readByte() != 0;
        this.mHasqa = in.readByte() != 0;
        this.mFinish = in.readByte() != 0;
        this.mVideopass = in.readByte() != 0;
        this.mCwidStyle = in.readString();
        this.mCourseIcon = in.readString();
        this.mCourseTitle = in.readString();
        this.isprestudy = in.readByte() != 0;
        this.cardNo = in.readString();
        this.recordid = in.readString();
    }

    /**
     * Required by Parcelable so Android can rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<VideoParams> CREATOR = new Creator<VideoParams>() {
        @Override
        public VideoParams createFromParcel(Parcel source) {
            return new VideoParams(source);
        }

        @Override
        public VideoParams[] newArray(int size) {
            return new VideoParams[size];
        }
    };

    /**
     * Returns false and changes nothing when both cwid values are equal, with two nulls counting
     * as equal. Otherwise it copies every field from param and returns true. For example, current
     * cwid "a" with param cwid "a" gives false, and param cwid "b" gives a full copy and true.
     * param must not be null, since its cwid is read first.
     */
    public boolean exchangeParams(VideoParams param) {
        boolean result = false;

        if (TextUtils.equals(param.mCwid, this.mCwid)) {
            return false;
        }
        this.recordid = param.recordid;
        this.mCourseId = param.mCourseId;
        this.cardNo = param.cardNo;
        this.mStudentNo = param.mStudentNo;
        this.mPathNo = param.mPathNo;
        this.mCwid = param.mCwid;
        this.mCwidName = param.mCwidName;
        this.mDataNet = param.mDataNet;
        this.mHasqa = param.mHasqa;
        this.mFinish = param.mFinish;
        this.mVideopass = param.mVideopass;
        this.mCwidStyle = param.mCwidStyle;
        this.isprestudy = param.isprestudy;
        this.mCourseIcon = param.mCourseIcon;
        this.mCourseTitle = param.mCourseTitle;

        result = true;
        return result;
    }

}
