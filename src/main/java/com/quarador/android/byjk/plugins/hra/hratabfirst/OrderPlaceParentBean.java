/*
 * A serializable value of four strings with getters, setters and a toString. Nothing is validated,
 * and an unset field reads as null.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import java.io.Serializable;

/**
 * One date tab of a store's booking page: the date sent to the server (bespeakdate), its tab label (newDate), store and machine.
 */
public class OrderPlaceParentBean implements Serializable {

    /**
     * Fixed so that serialized instances stay compatible while the fields do not change.
     */
    private static final long serialVersionUID = 1L;

    private String bespeakdate;
    /**
     * The label is set on its own and is not computed from bespeakdate here.
     */
    private String newDate;
    private String storeid;
    private String machineid;

    public String getBespeakdate() {
        return bespeakdate;
    }

    public void setBespeakdate(String bespeakdate) {
        this.bespeakdate = bespeakdate;
    }

    public String getNewDate() {
        return newDate;
    }

    public void setNewDate(String newDate) {
        this.newDate = newDate;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getMachineid() {
        return machineid;
    }

    public void setMachineid(String machineid) {
        this.machineid = machineid;
    }

    @Override
    public String toString() {
        // All four fields appear in single quotes, so an unset field prints as 'null' and an empty
        // one as ''.
        return "OrderPlaceParentBean{bespeakdate='" + bespeakdate + "', newDate='" + newDate
                + "', storeid='" + storeid + "', machineid='" + machineid + "'}";
    }
}
