/*
 * Holds seven text values for one order row, each read and written through a plain getter and
 * setter pair with no checks, defaults or conversion. Every field is null until set.
 * Numeric-looking values such as counts and prices are kept as strings, so callers must parse
 * them.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

public class HraOrderBean {
    private String hraName;
    private String timeType1;
    private String priceType1;
    private String hraType;
    /**
     * Stored as a String, so any count arithmetic must parse it and handle null first.
     */
    private String leftCounts;
    private String priceType2;
    private String storeId;

    public String getHraName() {
        return hraName;
    }

    public void setHraName(String hraName) {
        this.hraName = hraName;
    }

    public String getTimeType1() {
        return timeType1;
    }

    public void setTimeType1(String timeType1) {
        this.timeType1 = timeType1;
    }

    public String getPriceType1() {
        return priceType1;
    }

    public void setPriceType1(String priceType1) {
        this.priceType1 = priceType1;
    }

    public String getHraType() {
        return hraType;
    }

    public void setHraType(String hraType) {
        this.hraType = hraType;
    }

    public String getLeftCounts() {
        return leftCounts;
    }

    public void setLeftCounts(String leftCounts) {
        this.leftCounts = leftCounts;
    }

    public String getPriceType2() {
        return priceType2;
    }

    public void setPriceType2(String priceType2) {
        this.priceType2 = priceType2;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
