/*
 * Carries one refresh flag, which reads false until setRefresh is called.
 */
package com.quarador.android.byjk.event;

public class IntegralTaskEvent {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
