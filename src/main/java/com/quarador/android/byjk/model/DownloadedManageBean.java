/*
 * A plain data holder for one course row: its identity, its display fields and three counters kept
 * as strings. Every field starts as null and is filled through setters. Nothing here checks or
 * converts values, so any arithmetic on the counters needs parsing by the caller.
 */
package com.quarador.android.byjk.model;

/**
 * 已下载管理列表的一门课程；数量和大小按字符串保存(来自本地库统计)
 */
public class DownloadedManageBean {

    private String courseID;
    private String courseName;
    private String imagePath;
    private String teacher;
    /**
     * Counts are stored as text, so they must be parsed before comparing or summing. A null or
     * non-numeric value is not rejected here.
     */
    private String totalNumber;
    private String downloadedNumber;
    /**
     * The size is text as well, and its unit and format are whatever the producer wrote.
     */
    private String downloadedSize;

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getDownloadedNumber() {
        return downloadedNumber;
    }

    public void setDownloadedNumber(String downloadedNumber) {
        this.downloadedNumber = downloadedNumber;
    }

    public String getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(String downloadedSize) {
        this.downloadedSize = downloadedSize;
    }
}
