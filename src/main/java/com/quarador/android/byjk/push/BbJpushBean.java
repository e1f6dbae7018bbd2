/*
 * Holds push extras as seven text fields and can travel inside a Bundle because it is
 * Serializable. type is stored like every other field, and nothing here checks that the remaining
 * fields suit it. toString prints every field, including userid, for logging.
 */
package com.quarador.android.byjk.push;

import java.io.Serializable;

/**
 * 极光推送附加字段(extras JSON),由Gson映射;type取值见BbJpushConstants。
 * 通过Bundle传给LaunchActivity/MainActivity,所以可序列化。
 */
public class BbJpushBean implements Serializable {
    /**
     * The fixed id keeps serialized instances readable across compatible class changes, such as an
     * added field. Changing the number makes older serialized data fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * If the extras are mapped by field name, as Gson does without name annotations, renaming any
     * of these fields stops its key from being read.
     */
    private String type;
    private String userid;
    private String courseid;
    private String studystate;
    private String examid;
    private String linkedurl;
    private String qurl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getStudystate() {
        return studystate;
    }

    public void setStudystate(String studystate) {
        this.studystate = studystate;
    }

    public String getExamid() {
        return examid;
    }

    public void setExamid(String examid) {
        this.examid = examid;
    }

    public String getLinkedurl() {
        return linkedurl;
    }

    public void setLinkedurl(String linkedurl) {
        this.linkedurl = linkedurl;
    }

    public String getQurl() {
        return qurl;
    }

    public void setQurl(String qurl) {
        this.qurl = qurl;
    }

    @Override
    public String toString() {
        return "BbJpushBean{type='" + type + "', userid='" + userid + "', courseid='" + courseid
                + "', studystate='" + studystate + "', examid='" + examid + "', linkedurl='" + linkedurl
                + "', qurl='" + qurl + "'}";
    }
}
