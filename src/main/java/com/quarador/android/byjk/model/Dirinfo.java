/*
 * Receives one directory entry from JSON through Gson, with @SerializedName binding each field to
 * the key of the same name. The nested nextnodeinfo array becomes a list of Nextnodeinfo objects.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dirinfo {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("dirid")
    @Expose
    public String dirid;
    @SerializedName("finishpct")
    @Expose
    public double finishpct;
    @SerializedName("cwcount")
    @Expose
    public int cwcount;
    @SerializedName("finishedcwcount")
    @Expose
    public int finishedcwcount;
    @SerializedName("unfinishedcwcount")
    @Expose
    public int unfinishedcwcount;
    @SerializedName("nextnodeinfo")
    @Expose
    public List<Nextnodeinfo> nextnodeinfo;

    /**
     * Nested entries print through List.toString, which calls each Nextnodeinfo.toString; a
     * missing array prints as null.
     */
    @Override
    public String toString() {
        return "{" +
                "name='" + name + '\'' +
                ", dirid='" + dirid + '\'' +
                ", finishpct=" + finishpct +
                ", cwcount=" + cwcount +
                ", finishedcwcount=" + finishedcwcount +
                ", unfinishedcwcount=" + unfinishedcwcount +
                ", nextnodeinfo=" + nextnodeinfo +
                '}';
    }
}
