/*
 * Contract between the acquired-customers screen and its presenter: the presenter fetches a page
 * of customer groups, and the view accepts results through refreshData and load-more failures
 * through loadMoreFailed.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface TotalPeopleContract {
    interface View extends BaseView {
        void refreshData(EntityBean resultBean, boolean loadMore);

        void loadMoreFailed();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getTotalPeopleDetailData(int pagenum, int pagesize, boolean loadMore);
    }
}
