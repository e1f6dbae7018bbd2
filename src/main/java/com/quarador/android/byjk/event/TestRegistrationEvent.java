/*
 * Carries one close flag, which stays false until setClose is called.
 */
package com.quarador.android.byjk.event;

public class TestRegistrationEvent {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
