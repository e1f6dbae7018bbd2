/*
 * Maps a JSON record onto five public string fields using Gson. SerializedName gives the exact
 * JSON key for each field, and Expose marks each field for a Gson instance set to include only
 * exposed fields.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Consum {
    @Expose
    @SerializedName("subject")
    public String subject;
    @Expose
    @SerializedName("out_trade_no")
    public String out_trade_no;
    @Expose
    @SerializedName("endtime")
    public String endtime;
    @Expose
    @SerializedName("total_fee")
    public String total_fee;
    @Expose
    @SerializedName("trade_type")
    public String trade_type;

    /**
     * Builds a brace-wrapped list of name=value pairs with each value in single quotes; a null
     * field prints as the text null.
     */
    @Override
    public String toString() {
        return "{" +
                "subject='" + subject + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", endtime='" + endtime + '\'' +
                ", total_fee='" + total_fee + '\'' +
                ", trade_type='" + trade_type + '\'' +
                '}';
    }
}
