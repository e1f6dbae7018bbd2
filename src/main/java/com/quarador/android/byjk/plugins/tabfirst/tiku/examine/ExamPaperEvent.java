/*
 * Event object carrying two flags, refresh and close. Both are false until their setters are
 * called, and it has no logic of its own.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

/**
 * 考试界面的相关设置
 */

public class ExamPaperEvent {

    private boolean isRefresh;
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
