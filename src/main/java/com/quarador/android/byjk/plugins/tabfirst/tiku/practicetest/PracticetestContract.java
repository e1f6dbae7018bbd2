/*
 * Declares both sides of the mock-exam list screen: the view receives each server reply or a
 * load-more failure, and the presenter fetches one page by number and size.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.practicetest;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface PracticetestContract {

    interface View extends BaseView {
        void refreshPractice(EntityBean bean, boolean isLoadmore);

        void loadMoreFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getPracticeList(int pageNum,int pageSize,boolean isLoadmore);
    }

}
