/*
 * Pairs the catalogue view with its presenter. The view can show a network error page or receive
 * course data: the latest studied entry, the catalogue entries, the student number, the total
 * training time, the status and the raw result bean. The presenter's toGetCourseData does nothing
 * unless a subclass overrides it.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface TrainPlanCatalogueContract {


    interface View extends BaseView {

        void showNetErrorPage();

        void setCourseData(boolean isfirst, EntityBean latelystudy, EntityBean[] catelog, String studentno,
                           String totaltraintime, String status, EntityBean resultBean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public void toGetCourseData(String courseid, boolean isfirst) {
        }
    }

}
