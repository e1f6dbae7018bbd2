/*
 * Pairs the my-course screen with its presenter: the view receives either the category list or an
 * empty-page signal, and the presenter loads data through getData.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface MyCourseContract {
    interface View extends BaseView {
        void initAdapter(List<AllCourseParentBean> parentList);
        void showEmptyPage();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getData();
    }
}
