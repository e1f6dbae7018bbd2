/*
 * Parcelable bundle of web-page launch settings: URL, title, share flag and a bridge class.
 * exchange fills them in, and writeToParcel stores the bridge as its class name. The parcel
 * constructor reads that name back into mBridgeClzPath, which getBridge returns; mBridge itself is
 * never rebuilt from a parcel.
 */
package com.quarador.android.bbt.modulebase.base.web.bbwebsupport;

import android.os.Parcel;
import android.os.Parcelable;

import com.quarador.android.bbt.modulebase.base.parcelable.BaseParcelable;
import com.quarador.android.bbt.modulebase.base.web.core.bridge.BaseBridge;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

public final class WebParams extends BaseParcelable {
    public static final String WEB_EXTRA_PARAMS = "web_extra_params";

    public String mWebUrl;
    @Deprecated
    public String mTitle;
    public boolean mShare;
    public Class<? extends BaseBridge> mBridge;
    private String mBridgeClzPath;

    /**
     * Returns only the path read from a parcel, so a bridge set through exchange appears here only
     * after the object has been written and read back.
     */
    public String getBridge() {
        return mBridgeClzPath;
    }

    public WebParams() {
        PrintLog.e("WebParams", "new WebParams");
    }

    public void exchange(String address, String distext, Class<? extends BaseBridge> clz) {
        mWebUrl = address;
        mTitle = distext;
        mBridge = clz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mWebUrl);
        dest.writeString(this.mTitle);
        dest.writeByte(this.mShare ? (byte) 1 : (byte) 0);
        // Prefers the live class, falls back to a path read earlier, and otherwise writes an empty
        // string, which BbWebActivity2 treats as no bridge.
        dest.writeString(this.mBridge != null ? this.mBridge.getName()
                : (this.mBridgeClzPath != null ? this.mBridgeClzPath : ""));
    }

    protected WebParams(Parcel in) {
        this.mWebUrl = in.readString();
        this.mTitle = in.readString();
        this.mShare = in.readByte() != 0;
        this.mBridgeClzPath = in.readString();
    }

    public static final Parcelable.Creator<WebParams> CREATOR = new Parcelable.Creator<WebParams>() {
        @Override
        public WebParams createFromParcel(Parcel source) {
            return new WebParams(source);
        }

        @Override
        public WebParams[] newArray(int size) {
            return new WebParams[size];
        }
    };

    @Override
    public void clear() {
        mWebUrl = "";
        mTitle = "";
        mBridgeClzPath = "";
        mShare = false;
        mBridge = null;
    }

    @Override
    public boolean cachePool() {
        return false;
    }

}
