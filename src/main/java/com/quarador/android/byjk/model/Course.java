/*
 * Maps a JSON course record onto public fields through Gson annotations, and implements
 * Serializable, so a Course can be written with Java serialization.
 */
package com.quarador.android.byjk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Course implements Serializable {
    @Expose
    @SerializedName("ispass")
    public boolean ispass;// 课程通过状态 true为通过，false 为未通过

    @Expose
    @SerializedName("studystate")
    public int studystate;// 学习状态 1已上完 2学习中；

    @Expose
    @SerializedName("studystatename")
    public String studystatename;// 课程状态 1未关联 2未开始学习 3学习中 4学习完成（优先已支付的状态）5待支付 6已过期；

    @Expose
    @SerializedName("name")
    public String name;// 课程名称

    @Expose
    @SerializedName("realpic")
    public String realpic;// 图片
    /**
     * effectivetime and totaltime are doubles, so a value such as 1.5 parses without truncation.
     */
    @Expose
    @SerializedName("effectivetime")
    public double effectivetime;// 学习有效期
    @Expose
    @SerializedName("expiretime")
    public String expiretime;// 课程过期时间
    @Expose
    @SerializedName("totaltime")
    public double totaltime;// 课时;

    /**
     * Prints seven of the eight fields; studystatename does not appear in the output.
     */
    @Override
    public String toString() {
        return "{" +
                "realpic='" + realpic + '\'' +
                ", name='" + name + '\'' +
                ", expiretime='" + expiretime + '\'' +
                ", effectivetime=" + effectivetime +
                ", totaltime=" + totaltime +
                ", ispass=" + ispass +
                ", studystate=" + studystate +
                '}';
    }

}
