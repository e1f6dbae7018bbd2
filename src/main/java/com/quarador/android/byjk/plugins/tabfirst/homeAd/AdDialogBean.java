/*
 * Carries one home-page ad entry: link kind, link URL, URL kind, remote picture path, title and
 * the local file path of the downloaded picture. It is Parcelable so an array of these beans can
 * travel in a fragment's arguments Bundle. writeToParcel and the Parcel constructor must handle
 * the six strings in the same order, and CREATOR ties them together for the framework.
 */
package com.quarador.android.byjk.plugins.tabfirst.homeAd;

import android.os.Parcel;
import android.os.Parcelable;

public class AdDialogBean  implements Parcelable{

    private String linkedtype;
    private String urltype;
    private String linkedurl;
    private String picpath;
    //标题
    private String title;

    //图片地址
    private String localpath;

    public String getLinkedtype() {
        return linkedtype;
    }

    public void setLinkedtype(String linkedtype) {
        this.linkedtype = linkedtype;
    }

    public String getUrltype() {
        return urltype;
    }

    public void setUrltype(String urltype) {
        this.urltype = urltype;
    }

    public String getLinkedurl() {
        return linkedurl;
    }

    public void setLinkedurl(String linkedurl) {
        this.linkedurl = linkedurl;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: the Parcel constructor reads the same six
        // strings back in exactly this sequence, so adding or reordering a field means changing
        // both places together.
        dest.writeString(this.linkedtype);
        dest.writeString(this.urltype);
        dest.writeString(this.linkedurl);
        dest.writeString(this.picpath);
        dest.writeString(this.title);
        dest.writeString(this.localpath);
    }

    public AdDialogBean() {
    }

    /**
     * Rebuilds a bean from a Parcel written by writeToParcel; readString gives back null for any
     * field that was null when written, so unset fields stay null.
     */
    protected AdDialogBean(Parcel in) {
        this.linkedtype = in.readString();
        this.urltype = in.readString();
        this.linkedurl = in.readString();
        this.picpath = in.readString();
        this.title = in.readString();
        this.localpath = in.readString();
    }

    public static final Parcelable.Creator<AdDialogBean> CREATOR = new Parcelable.Creator<AdDialogBean>() {
        @Override
        public AdDialogBean createFromParcel(Parcel source) {
            return new AdDialogBean(source);
        }

        @Override
        public AdDialogBean[] newArray(int size) {
            return new AdDialogBean[size];
        }
    };
}
