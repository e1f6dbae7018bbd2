/*
 * Contract between the course-list page and its presenter. getData takes a train type, whether to
 * show loading and an id. The view receives the items through refreshData and the pull-to-refresh
 * spinner state through setRefreshing.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface MyCourseDetailContract {
    interface View extends BaseView {
        void refreshData(List<CourseDefaultItem> courseDefaultItemList);
        void setRefreshing(boolean isRefreshing);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getData(String traintype, boolean showLoading, String id);
    }
}
