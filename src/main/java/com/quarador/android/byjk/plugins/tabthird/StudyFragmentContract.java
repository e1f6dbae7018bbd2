/*
 * Pairs the Study tab's view and presenter: the presenter fetches page data and pushes it through
 * refreshStudyData, and refreshComplete stops refreshing when loading fails.
 */
package com.quarador.android.byjk.plugins.tabthird;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface StudyFragmentContract {
    interface View extends BaseView {
        /**
         * 刷新页面数据
         */
        void refreshStudyData(EntityBean bean);

        void refreshComplete();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取学习页面数据
         */
        abstract void getStudyData();

        abstract void getLearningRecord();
    }

}
