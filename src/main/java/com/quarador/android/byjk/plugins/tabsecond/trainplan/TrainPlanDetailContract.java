/*
 * Pairs a view that receives course video data as an EntityBean with an empty presenter base bound
 * to that view.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface TrainPlanDetailContract {

    interface View extends BaseView{
        void setCourseVideoData(EntityBean resultBean);
    }

    abstract class Presenter extends BasePresenter<View> {
    }
}
