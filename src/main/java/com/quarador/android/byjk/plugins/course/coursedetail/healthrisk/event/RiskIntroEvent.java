/*
 * Event posted by the catalogue fragment and read by HealthRiskIntroFragment: a nonzero total
 * training time updates its period text, and the refresh flag makes it reload the introduction.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.event;

/**
 * @description：风险管理eventbus
 */

public class RiskIntroEvent {

    private boolean isNeedRefresh;
    private double totaltraintime;

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        isNeedRefresh = needRefresh;
    }

    public double  getTotaltraintime() {
        return totaltraintime;
    }

    public void setTotaltraintime(double totaltraintime) {
        this.totaltraintime = totaltraintime;
    }
}
