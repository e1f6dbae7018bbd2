/*
 * Bundles several independent refresh and purchase-status flags and an item position array into
 * one object, each field with its own getter and setter pair.
 */
package com.quarador.android.byjk.event;

/**
 * 主要功能：处理推送更新状态事件
 */

public class CourseDetailEvent {

    private boolean refreshScore; // 刷新购买以及课程状态
    /**
     * Every field except refreshScore is public, so it can also be read or written directly
     * without the accessors.
     */
    public boolean refreshDetail; // 刷新详情页面
    public int[] coursePosition; // 点击评分的时候 记录点击评分的item
    public boolean courseBuyStatus; // true 购买成功 false 取消或者购买失败
    public boolean updateCoursePraxis; // 是否更新练习状态

    public boolean isUpdateCoursePraxis() {
        return updateCoursePraxis;
    }

    public void setUpdateCoursePraxis(boolean updateCoursePraxis) {
        this.updateCoursePraxis = updateCoursePraxis;
    }

    public boolean isCourseBuyStatus() {
        return courseBuyStatus;
    }

    public void setCourseBuyStatus(boolean courseBuyStatus) {
        this.courseBuyStatus = courseBuyStatus;
    }

    public boolean isRefreshScore() {
        return refreshScore;
    }

    public void setRefreshScore(boolean refreshScore) {
        this.refreshScore = refreshScore;
    }

    public boolean isRefreshDetail() {
        return refreshDetail;
    }

    public void setRefreshDetail(boolean refreshDetail) {
        this.refreshDetail = refreshDetail;
    }

    public int[] getCoursePosition() {
        return coursePosition;
    }

    /**
     * Stores the caller's array reference, not a copy, so later changes the sender makes to the
     * array show through to the receiver.
     */
    public void setCoursePosition(int[] coursePosition) {
        this.coursePosition = coursePosition;
    }
}
