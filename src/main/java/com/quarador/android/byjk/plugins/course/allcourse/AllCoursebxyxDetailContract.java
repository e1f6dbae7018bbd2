/*
 * Links a course detail list view, which receives refreshed items and a refreshing flag, to a
 * presenter whose getData loads the items for one typeId.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface AllCoursebxyxDetailContract {
    interface View extends BaseView {
        void refreshData(List<CourseDefaultItem> courseDefaultItems);

        void setRefreshing(boolean b);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getData(String typeId);
    }
}
