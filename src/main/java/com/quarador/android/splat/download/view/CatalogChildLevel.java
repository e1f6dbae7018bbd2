/*
 * Leaf row of the catalog: a plain data holder with string identifiers, a label and a URL, plus
 * three flags. It implements only MultiItemEntity, not the expandable base class, so unlike the
 * node classes it holds no children and reports no level.
 */
package com.quarador.android.splat.download.view;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 目录的叶子：一个可学习、可缓存的课件
 */
public class CatalogChildLevel implements MultiItemEntity {

    /**
     * Every field starts as null or false and no setter validates its input, so readers must
     * handle null strings.
     */
    private String id;
    private String courseid;
    private String cwid;
    private String cwtype;
    private String label;
    private String pathno;
    private String cwurl;
    /**
     * The three boolean getters keep the "isIs…" naming, which matters if these beans are filled
     * by reflection through their property names.
     */
    private boolean ishasqa;
    private boolean isfinish;
    private boolean videopass;

    @Override
    public int getItemType() {
        // A constant, so every leaf gets the same row layout whatever its field values.
        return CourseCatalogAdapter.TYPE_LEVEL_LEVEL;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseid() {
        return courseid;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public String getCwid() {
        return cwid;
    }

    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public String getCwtype() {
        return cwtype;
    }

    public void setCwtype(String cwtype) {
        this.cwtype = cwtype;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPathno() {
        return pathno;
    }

    public void setPathno(String pathno) {
        this.pathno = pathno;
    }

    public String getCwurl() {
        return cwurl;
    }

    public void setCwurl(String cwurl) {
        this.cwurl = cwurl;
    }

    public boolean isIshasqa() {
        return ishasqa;
    }

    public void setIshasqa(boolean ishasqa) {
        this.ishasqa = ishasqa;
    }

    public boolean isIsfinish() {
        return isfinish;
    }

    public void setIsfinish(boolean isfinish) {
        this.isfinish = isfinish;
    }

    public boolean isVideopass() {
        return videopass;
    }

    public void setVideopass(boolean videopass) {
        this.videopass = videopass;
    }
}
