/*
 * Gson-mapped section entry pairing a partitle string with finishCount and totalCount read from
 * same-named JSON keys.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoTitle {

    @SerializedName("partitle")
    @Expose
    public String partitle;
    @SerializedName("finishCount")
    @Expose
    public int finishCount;
    @SerializedName("totalCount")
    @Expose
    public int totalCount;
}
