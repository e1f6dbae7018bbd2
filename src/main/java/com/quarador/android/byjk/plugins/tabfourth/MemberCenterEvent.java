/*
 * EventBus message with one flag; payment success posts it set true.
 */
package com.quarador.android.byjk.plugins.tabfourth;

public class MemberCenterEvent {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
