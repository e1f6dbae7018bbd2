/*
 * Carries one flag telling EventBus subscribers whether to reload the wall categories.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

/**
 * 更换背景成功后，发送一个EventBus
 */

public class ChangeWallEvent {
    private boolean isRefresh;

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
