/*
 * A plain holder of five appointment strings with getters and setters. Unlike the other beans
 * here, it does not implement Serializable, so it cannot be put into an Intent as a Serializable
 * extra.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

/**
 * One appointment order in the appointment lists: order id, store, person and check date.
 */
public class MineAppointDetailBean {

    private String orderid;
    private String storename;
    private String username;
    /**
     * Stored as plain text, with no date parsing here.
     */
    private String examinedate;
    /**
     * A raw string. Nothing in this class maps it to a state or checks its value.
     */
    private String checkstate;

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExaminedate() {
        return examinedate;
    }

    public void setExaminedate(String examinedate) {
        this.examinedate = examinedate;
    }

    public String getCheckstate() {
        return checkstate;
    }

    public void setCheckstate(String checkstate) {
        this.checkstate = checkstate;
    }
}
