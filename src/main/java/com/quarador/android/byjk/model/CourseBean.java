/*
 * Holds three identifiers, three flags and a name for one item as public fields, with no accessors
 * or validation.
 */
package com.quarador.android.byjk.model;

/**
 * 主要功能：新版学习路径学习的课件对象
 */

public class CourseBean {
    public String mCwid;// cwid
    public String mGroupId;// groupid
    public String mPathNo;// pathno
    public boolean mHasqa;// 是否要考试
    public boolean mPaPass;// PA通过状态
    public boolean mVideoPass;// video通过状态
    public String mName;// 课件名称

    /**
     * Lists all seven fields, quoting the strings, so the output shows which flags are set.
     */
    @Override
    public String toString() {
        return "CourseBean{" +
                "mCwid='" + mCwid + '\'' +
                ", mGroupId='" + mGroupId + '\'' +
                ", mPathNo='" + mPathNo + '\'' +
                ", mHasqa=" + mHasqa +
                ", mPaPass=" + mPaPass +
                ", mVideoPass=" + mVideoPass +
                ", mName='" + mName + '\'' +
                '}';
    }

}
