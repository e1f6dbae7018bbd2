/*
 * Carries one close flag; when posted with true, ExclusivePosterActivity's closePoster subscriber
 * finishes that screen.
 */
package com.quarador.android.byjk.plugins.poster.exclusiveposter;

public class ExclusivePosterEvent {

    private boolean isClose; // 关闭界面

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
