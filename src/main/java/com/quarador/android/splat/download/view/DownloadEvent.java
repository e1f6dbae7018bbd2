/*
 * Immutable event carrying one change flag, set once in the constructor.
 */
package com.quarador.android.splat.download.view;

/**
 * 缓存内容变化（删除、新增）
 */
public class DownloadEvent {

    private final boolean isChange;

    public DownloadEvent(boolean isChange) {
        this.isChange = isChange;
    }

    public boolean isChange() {
        return isChange;
    }
}
