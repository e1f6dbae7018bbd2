/*
 * Pairs the confirmation view, which receives the loaded order bean, with a presenter whose single
 * abstract call loads the order for a course id.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 认证培训订单确认契约类
 */

public interface TrainPlanConfirmContract {

    interface View extends BaseView {
        void responseTrainOrder(EntityBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {

        //调用网络请求，获取订单信息
        abstract void toGetTrainOrder(String courseid);

    }
}
