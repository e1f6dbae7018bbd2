/*
 * Carries a refresh flag that the report screen posts as a sticky EventBus event when the user
 * leaves it.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport;

public class PracticeTextEvent {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
