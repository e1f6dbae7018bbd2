/*
 * Contract between the customer detail screen and its presenter: the presenter fetches a page of a
 * customer's data and reports back through refreshData or, for failed load-more requests,
 * loadMoreFailed.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface CustomerDetailContract {
    interface View extends BaseView {
        void refreshData(EntityBean resultBean, boolean loadMore);

        void loadMoreFailed();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getCustomerDetailData(String cardno, String openid, int pagenum, int pagesize, boolean loadMore);
    }
}
