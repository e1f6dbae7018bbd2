/*
 * Holds a refresh flag plus the total training time and open status as strings; the flag starts
 * false and the strings start null until set.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

public class TrainIntroEvent {

    private boolean isNeedRefresh;

    private String totaltraintime;
    /**
     * Stored as a String like totaltraintime; nothing here checks or converts the value that is
     * set.
     */
    private String isOpen;

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    public String getTotaltraintime() {
        return totaltraintime;
    }

    public void setTotaltraintime(String totaltraintime) {
        this.totaltraintime = totaltraintime;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
