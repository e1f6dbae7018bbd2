/*
 * Carries two independent close flags, one read by isClose and one by iswebClose, each false until
 * its own setter runs.
 */
package com.quarador.android.byjk.event;

public class SecondTreatmentEvent {
    private boolean isClose;
    private boolean webClose;

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public boolean iswebClose() {
        return webClose;
    }

    public void setwebClose(boolean Close) {
        webClose = Close;
    }
}
