/*
 * Carries one close flag, which is false until setClose is called.
 */
package com.quarador.android.byjk.event;

public class AllFunctionEvent {
    private boolean isClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
