/*
 * Carries a single final flag, fixed by the constructor and read back through ismIsneedfinish.
 */
package com.quarador.android.byjk.event;

public class IntegralExchangeRefreshEvent {
    private final boolean mIsneedfinish;

    public IntegralExchangeRefreshEvent(boolean isneedfinish){
        mIsneedfinish = isneedfinish;
    }


    public boolean ismIsneedfinish() {
        return mIsneedfinish;
    }
}
