/*
 * Holds one node that Gson parses from the nextnodeinfo array of Dirinfo, with each field bound to
 * the JSON key of the same name. Gson only sets fields present in the input, so missing keys leave
 * booleans false, totaltraintime 0.0 and strings null. Each field matches the name and type of the
 * field with the same name in CurrcluSubTitle.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Nextnodeinfo {

        @SerializedName("videopass")
        @Expose
        public boolean videopass;
        @SerializedName("hasqa")
        @Expose
        public boolean hasqa;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("totaltraintime")
        @Expose
        public double totaltraintime;
        @SerializedName("cwid")
        @Expose
        public String cwid;
        @SerializedName("pathno")
        @Expose
        public String pathno;
        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("isfinish")
        @Expose
        public boolean isfinish;
        @SerializedName("qapass")
        @Expose
        public boolean qapass;

        /**
         * This prints all nine fields, and Dirinfo.toString embeds this output once for each node.
         */
        @Override
        public String toString() {
                return "{" +
                        "name='" + name + '\'' +
                        ", totaltraintime=" + totaltraintime +
                        ", cwid='" + cwid + '\'' +
                        ", pathno='" + pathno + '\'' +
                        ", id='" + id + '\'' +
                        ", isfinish=" + isfinish +
                        ", videopass=" + videopass +
                        ", hasqa=" + hasqa +
                        ", qapass=" + qapass +
                        '}';
        }
}
