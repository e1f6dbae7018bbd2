/*
 * Carries a flag; CustomPosterActivity finishes only when a posted event has isClosed true.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

/**
 * 关闭当前页面事件
 */

public class CustomPosterEvent {
    private boolean isClosed;

    public boolean isClosed() {
        return isClosed;
    }

    public void setClosed(boolean closed) {
        isClosed = closed;
    }
}
