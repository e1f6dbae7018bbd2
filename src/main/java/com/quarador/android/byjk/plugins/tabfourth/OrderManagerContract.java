/*
 * Defines the order-list screen: the presenter fetches orders through getOrderListData, and the
 * view receives the whole response bean and switches its refreshing state.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface OrderManagerContract {
    interface View extends BaseView {
        void refreshData(EntityBean result);
        void setRefreshing(boolean isRefresh);
    }

    abstract class Presenter extends BasePresenter<OrderManagerContract.View> {
        abstract void getOrderListData();
    }
}
