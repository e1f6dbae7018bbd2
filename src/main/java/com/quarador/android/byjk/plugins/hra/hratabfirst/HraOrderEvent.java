/*
 * A plain mutable holder of four strings, with a getter and setter for each and no other logic;
 * every field stays null until its setter is called.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

public class HraOrderEvent {
    private String endorseId;
    private String timeId;
    private String endorse;
    private String orderid;

    public String getEndorseId() {
        return endorseId;
    }

    public void setEndorseId(String endorseId) {
        this.endorseId = endorseId;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getEndorse() {
        return endorse;
    }

    public void setEndorse(String endorse) {
        this.endorse = endorse;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
