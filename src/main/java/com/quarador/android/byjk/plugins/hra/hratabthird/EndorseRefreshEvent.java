/*
 * Event posted on the bus with two flags, both false by default. Subscribers in this package
 * finish their screen when isClose is true.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

public class EndorseRefreshEvent {

    private boolean isClose;
    private boolean isRefresh;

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
