/*
 * Carries a close flag fixed at construction; there is no setter to change it.
 */
package com.quarador.android.byjk.event;

public class ExchangeCenterEvent {
    private boolean isClose;

    public ExchangeCenterEvent(boolean isClose) {
        this.isClose = isClose;
    }

    public boolean isClose() {
        return isClose;
    }
}
