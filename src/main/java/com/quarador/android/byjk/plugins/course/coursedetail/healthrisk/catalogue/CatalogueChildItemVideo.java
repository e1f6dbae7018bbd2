/*
 * Wraps one RiskCourseBean as a leaf row of the catalogue list, together with the learner and
 * course context the adapter needs. getItemType always returns TYPE_LEVEL_ITEM_VIDEO, which routes
 * the row to the video layout and to parseTyepItemVideo. lastlearnCwid is matched against the
 * bean's cwid to highlight the last-studied entry, and courseid and studentno are copied into
 * VideoParams when the row is tapped.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;

public class CatalogueChildItemVideo implements MultiItemEntity {
    private RiskCourseBean riskCourseBean;
    private String lastlearnCwid;
    private String studentno;
    private String courseid;

    public String getLastlearnCwid() {
        return lastlearnCwid;
    }

    public void setLastlearnCwid(String lastlearnCwid) {
        this.lastlearnCwid = lastlearnCwid;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public RiskCourseBean getRiskCourseBean() {
        return riskCourseBean;
    }

    public void setRiskCourseBean(RiskCourseBean riskCourseBean) {
        this.riskCourseBean = riskCourseBean;
    }

    @Override
    public int getItemType() {
        return HealthRiskCatalogueAdapter.TYPE_LEVEL_ITEM_VIDEO;
    }
}
