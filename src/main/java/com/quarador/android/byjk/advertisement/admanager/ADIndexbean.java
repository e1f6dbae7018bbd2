/*
 * Holds one cached ad: its adssrc and adshref strings plus the time it was saved.
 * ADManagerHttpHelper fills it and ADCacheHelper stores it as JSON.
 */
package com.quarador.android.byjk.advertisement.admanager;

/**
 * Function : 广告数据实体类
 */
public class ADIndexbean {

    private String adssrc;
    private String adshref;
    /**
     * Epoch milliseconds taken from System.currentTimeMillis when the server result was parsed.
     */
    private long saveTime;

    public String getAdssrc() {
        return adssrc;
    }

    public void setAdssrc(String adssrc) {
        this.adssrc = adssrc;
    }

    public String getAdshref() {
        return adshref;
    }

    public void setAdshref(String adshref) {
        this.adshref = adshref;
    }

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
