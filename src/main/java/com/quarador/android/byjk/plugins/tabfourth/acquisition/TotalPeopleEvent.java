/*
 * Event carrying a refresh flag, posted on the default EventBus when the acquired-customers screen
 * closes.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

public class TotalPeopleEvent {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
