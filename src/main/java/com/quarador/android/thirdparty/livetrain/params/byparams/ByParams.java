/*
 * Parcelable holder for a user id, login name and password, where the login name and password
 * cross the parcel encrypted. writeToParcel writes the id as plain text, then the other two fields
 * encrypted by ByEncrypt under that id. The Parcel constructor reads the id first because it is
 * the key material for decrypting the next two strings.
 */
package com.quarador.android.thirdparty.livetrain.params.byparams;

import android.os.Parcel;
import android.os.Parcelable;

public class ByParams implements Parcelable{
    public static final String BY_EXTRA_PARAMS = "by_extra_params";
    public String mUserId; //用户id
    public String mLoginName; //用户登录名
    public String mPwd;   //用户密码

    /**
     * Private, so parcel-based construction only happens through CREATOR.
     */
    private ByParams(Parcel in) {
        this.mUserId = in.readString();
        // Must run after mUserId is read: a different or missing id gives a different key, and a
        // failed decryption leaves the field as an empty string.
        this.mLoginName = ByEncrypt.afterDecrypt(in.readString(),this.mUserId);
        this.mPwd = ByEncrypt.afterDecrypt(in.readString(),this.mUserId);
    }

    public static final Creator<ByParams> CREATOR = new Creator<ByParams>() {
        @Override
        public ByParams createFromParcel(Parcel in) {
            return new ByParams(in);
        }

        @Override
        public ByParams[] newArray(int size) {
            return new ByParams[size];
        }
    };

    public ByParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mUserId);
        // Order matches the constructor's reads: plain id, encrypted login name, encrypted
        // password.
        parcel.writeString(ByEncrypt.afterEncrypt(mLoginName,mUserId));
        parcel.writeString(ByEncrypt.afterEncrypt(mPwd,mUserId));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(
                "com.quarador.android.thirdparty.livetrain.params.byparams.ByParams{");
        sb.append("mUserId='").append(mUserId).append('\'');
        sb.append(", mLoginName='").append(mLoginName).append('\'');
        sb.append(", mPwd='").append(mPwd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
