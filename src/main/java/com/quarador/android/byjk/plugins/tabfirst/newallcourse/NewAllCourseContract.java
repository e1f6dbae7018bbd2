/*
 * Pairs a presenter that fetches all course categories with a view that receives the resulting
 * bean array, which may be null.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface NewAllCourseContract {
    abstract class Presenter extends BasePresenter<NewAllCourseContract.View> {
        abstract void getAllCourseData();

    }
    interface View extends BaseView {
        void getAllCourseData(EntityBean[] resultBeans);
    }
}
