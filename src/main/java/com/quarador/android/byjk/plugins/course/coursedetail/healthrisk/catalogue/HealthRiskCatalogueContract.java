/*
 * Declares the catalogue screen's view and presenter. The presenter offers toGetCourseData, whose
 * default body does nothing. The view accepts either course data, with a first-load flag, items
 * and study count, or a network-error page.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 目录界面
 */
public interface HealthRiskCatalogueContract {
    interface View extends BaseView {


        void setCourseData(boolean isFirst, EntityBean showitem, EntityBean[] childitem, String courseid, double mStudyCount);

        void showNetErrorPage();
    }

    abstract class Presenter extends BasePresenter<View> {

        public void toGetCourseData(String courseid, boolean isfirst) {

        }
    }
}
