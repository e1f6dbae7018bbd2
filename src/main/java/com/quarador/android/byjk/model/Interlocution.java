/*
 * Holds one entry parsed from JSON by Gson, with each field bound to the key of the same name.
 * Keys missing from the input leave their fields null.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Interlocution {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("title")
    @Expose
    public String title;
    /**
     * The counts come as strings, aswnum and aswnumstr separately, and nothing here converts
     * between them.
     */
    @SerializedName("aswnum")
    @Expose
    public String aswnum;
    @SerializedName("aswnumstr")
    @Expose
    public String aswnumstr;
    @SerializedName("qadesc")
    @Expose
    public String qadesc;
    @SerializedName("createtimestr")
    @Expose
    public String createtimestr;

    @SerializedName("linkurl")
    @Expose
    public String linkurl;

    @SerializedName("createtime")
    @Expose
    public String createtime;
    @SerializedName("nickname")
    @Expose
    public String nickname;
    /**
     * This omits createtimestr, linkurl and createtime, so those values never appear in logged
     * output.
     */
    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", aswnum='" + aswnum + '\'' +
                ", aswnumstr='" + aswnumstr + '\'' +
                ", qadesc='" + qadesc + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
