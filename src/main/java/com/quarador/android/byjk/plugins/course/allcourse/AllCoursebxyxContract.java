/*
 * Pairs the course catalogue view, which receives the parent category list, with its presenter.
 * initData does nothing by default, and getBxyxData is the call the activity makes to start
 * loading.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface AllCoursebxyxContract {
    interface View extends BaseView {
        void initAdapter(List<AllCourseParentBean> parentList);
    }

    abstract class Presenter extends BasePresenter<View> {
        void initData(String id) {}

        abstract void getBxyxData();
    }
}
