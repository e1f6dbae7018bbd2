/*
 * Bundles the course ID, download URL and cwID of one item so they travel together. Every accessor
 * stores or returns its field unchanged, with no checks.
 */
package com.quarador.android.byjk.model;

public class DownloadedManageDeleteBean {
    private String courseID;
    private String downloadurl;
    private String cwID;

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getCwID() {
        return cwID;
    }

    public void setCwID(String cwID) {
        this.cwID = cwID;
    }
}
