/*
 * Carries one change flag, which is false until setChange is called.
 */
package com.quarador.android.byjk.event;

public class IMChangeUserInfoEvent {
    private boolean isChange;

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }
}
