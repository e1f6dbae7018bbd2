/*
 * Holds one EntityBean reference, which is null until setBean is called; getBean returns that same
 * reference.
 */
package com.quarador.android.byjk.event;

import com.quarador.LEAP.Base.Objects.EntityBean;

/**
 * 主要功能：通知培训计划点击预约考试刷新界面
 */

public class TrainPlanDetailEvent {
    private EntityBean resultbean;

    public EntityBean getBean() {
        return resultbean;
    }

    public void setBean(EntityBean bean) {
        resultbean = bean;
    }
}
