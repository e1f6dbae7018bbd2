/*
 * Defines the training-plan list's view and presenter pair: the presenter loads plans for a train
 * type, and the view shows them and its refresh state.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface TrainPlanListContract {
    interface View extends BaseView {
        void refreshData(List<CourseDefaultItem> courseDefaultItemList);
        void setRefreshing(boolean isRefreshing);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getTrainPlanData(String traintype);
    }

}
