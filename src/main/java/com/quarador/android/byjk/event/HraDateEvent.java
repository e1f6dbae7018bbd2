/*
 * A mutable holder for a picked date and the number of the page that opened the picker. All four
 * fields default to 0 until the sender sets them, so a receiver cannot tell an unset field from a
 * real zero.
 */
package com.quarador.android.byjk.event;

/**
 * 体检日历选中的日期；pageNum 标明是哪个页面打开的日历，各页面只处理自己的
 */
public class HraDateEvent {

    private int year;
    private int month;
    private int day;
    private int pageNum;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
