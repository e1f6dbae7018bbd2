/*
 * Carries a user's id, login name and password between Android components as a Parcelable. While
 * in the parcel, the login name and password are encrypted with a key derived from the id.
 * writeToParcel and the Parcel constructor must write and read the three strings in the same
 * order, id first.
 */
package com.quarador.android.byjk.plugins.livetrain.params.byparams;

import android.os.Parcel;
import android.os.Parcelable;

public class ByParams implements Parcelable {

    public String mUserId;      // 用户id
    public String mLoginName;   // 登录名
    public String mPwd;         // 密码

    public ByParams() {
    }

    public static final String BY_EXTRA_PARAMS = "by_extra_params";

    private ByParams(Parcel in) {
        // The user id is read first and kept as plain text because both decrypt calls need it as
        // their key source.
        mUserId = in.readString();
        // If decryption fails, the field becomes an empty string rather than null.
        mLoginName = ByEncrypt.afterDecrypt(in.readString(), mUserId);
        mPwd = ByEncrypt.afterDecrypt(in.readString(), mUserId);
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUserId);
        // A null login name or password makes afterEncrypt fail inside its try block, so an empty
        // string is written in its place.
        dest.writeString(ByEncrypt.afterEncrypt(mLoginName, mUserId));
        dest.writeString(ByEncrypt.afterEncrypt(mPwd, mUserId));
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ByParams{");
        sb.append("mUserId='").append(mUserId).append('\'');
        sb.append(", mLoginName='").append(mLoginName).append('\'');
        sb.append(", mPwd='").append(mPwd).append('\'');
        sb.append('}');
        return sb.toString();
    }

}
