/*
 * Carries one flag, which is false until setIsReal is called.
 */
package com.quarador.android.byjk.event;

public class RealNameEvent {
    private boolean isReal;

    public boolean isReal() {
        return isReal;
    }

    public void setIsReal(boolean real) {
        isReal = real;
    }
}
