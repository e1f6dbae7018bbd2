/*
 * Message posted on EventBus by the edit screen; ProductProgramActivity reloads its product list
 * when isRefresh is true, and a name string can ride along.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

/**
 * 产品事件
 */

public class ProductProEvent {
    private boolean isRefresh;
    private String showname;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }
}
