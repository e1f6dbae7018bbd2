/*
 * Carries one final refresh flag, fixed in the constructor and read only through ismIsNeedRefresh.
 */
package com.quarador.android.byjk.event;

/**
 * 主要功能：积分兑换完成刷新我的界面，通知我的界面
 */

public class MyIntegralEvent {
    private final boolean mIsNeedRefresh;

    public MyIntegralEvent(boolean isNeedRefresh) {
        mIsNeedRefresh = isNeedRefresh;
    }

    public boolean ismIsNeedRefresh() {
        return mIsNeedRefresh;
    }

}
