/*
 * Carries a user's identity fields (user id, phone number, login name, real name, card number and
 * mComfrom) across Android components as a Parcelable. writeToParcel and the Parcel constructor
 * are a pair that must handle the same fields in the same order. CREATOR is the hook Android uses
 * to rebuild instances from a parcel, and toString renders every field as text.
 */
package com.quarador.android.thirdparty.livetrain.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @details        直播脚本算法参数实体
 */

public class LiveParams implements Parcelable {
    /**
     * Public key name for callers; it is not itself written to the parcel.
     */
    public static final String TRAIN_LIVE_EXTRA_PARAMS = "train_live_extra_params";
    public String mUserId;            //用户id
    public String mPhoneNo;          //用户号码
    public String mLoginName;         //用户登录名
    public String mRealName;         //用户真实名字
    public String mCardNo;           //用户身份证号
    public int    mComfrom;           //注册来源

    public LiveParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: five strings, then mComfrom as
     * an int. Reordering either side shifts every later value into the wrong field.
     */
    protected LiveParams(Parcel in) {
        mUserId = in.readString();
        mPhoneNo = in.readString();
        mLoginName = in.readString();
        mRealName = in.readString();
        mCardNo = in.readString();
        mComfrom = in.readInt();
    }

    public static final Creator<LiveParams> CREATOR = new Creator<LiveParams>() {
        @Override
        public LiveParams createFromParcel(Parcel in) {
            return new LiveParams(in);
        }

        @Override
        public LiveParams[] newArray(int size) {
            return new LiveParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored and every field is written flat. Parcel.writeString accepts
     * null, so unset strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mUserId);
        parcel.writeString(mPhoneNo);
        parcel.writeString(mLoginName);
        parcel.writeString(mRealName);
        parcel.writeString(mCardNo);
        parcel.writeInt(mComfrom);
    }

    /**
     * Some labels differ from the field names (mPhoneNum for mPhoneNo, mUserSFZH for mCardNo), and
     * mComfrom is quoted even though it is an int.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LiveParams{");
        sb.append("mUserId='").append(mUserId).append('\'');
        sb.append(", mPhoneNum='").append(mPhoneNo).append('\'');
        sb.append(", mLoginName='").append(mLoginName).append('\'');
        sb.append(", mRealName='").append(mRealName).append('\'');
        sb.append(", mUserSFZH='").append(mCardNo).append('\'');
        sb.append(", mComfrom='").append(mComfrom).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
