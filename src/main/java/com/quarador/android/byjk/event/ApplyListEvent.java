/*
 * An immutable event carrying one flag, fixed at construction and read through isFinish.
 */
package com.quarador.android.byjk.event;

/**
 * 服务申请列表页的事件：isFinish 为 true 时关闭列表页
 */
public class ApplyListEvent {

    private boolean isFinish;

    public ApplyListEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public boolean isFinish() {
        return isFinish;
    }
}
