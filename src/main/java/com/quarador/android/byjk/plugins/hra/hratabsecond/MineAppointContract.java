/*
 * Pairs a view that shows refresh state and an EntityBean of results with a presenter, bound to
 * that view through BasePresenter, that fetches one page of orders for a keyword.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 *  我已预约 Contract
 */

public interface MineAppointContract {
    interface View extends BaseView {
        void setRefreshing(boolean isRefreshing);
        void refreshData(EntityBean datas);
    }

    abstract class Presenter extends BasePresenter<MineAppointContract.View> {
        /**获取我的订单数据*/
        abstract void getOrderSearchData(String pageindex,String keyword);
    }
}
