/*
 * Pairs the order-detail presenter, which must fetch one order by id, with a view that takes the
 * reply through refreshData and setRefreshing on top of BaseView.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface MineOrderDetailContract {

    abstract class Presenter extends BasePresenter<View> {

        abstract void getOrderDetailData(String orderid);
    }

    interface View extends BaseView {
        void refreshData(EntityBean result);

        void setRefreshing(boolean isRefreshing);
    }
}
