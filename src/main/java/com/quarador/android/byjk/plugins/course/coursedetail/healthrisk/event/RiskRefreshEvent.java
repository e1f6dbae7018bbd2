/*
 * Event read by the catalogue fragment; when the catalogue flag is set it reloads the tree and
 * scrolls back to the last studied courseware.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event;

/**
 * @description：风险管理eventbus，刷新学习进度状态
 */

public class RiskRefreshEvent {

    private boolean isNeedRefreshCatalogue;

    public boolean isNeedRefreshCatalogue() {
        return isNeedRefreshCatalogue;
    }

    public void setNeedRefreshCatalogue(boolean needRefreshCatalogue) {
        isNeedRefreshCatalogue = needRefreshCatalogue;
    }
}
