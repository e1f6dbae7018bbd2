/*
 * Pairs a view that shows refresh state and one EntityBean with a presenter, bound through
 * BasePresenter, that loads order data for the given userno.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**我的订单详情*/

public interface MineAppointDetailContract {
    interface View extends BaseView {
        void setRefreshing(boolean isRefreshing);
        void refreshData(EntityBean datas);
    }

    abstract class Presenter extends BasePresenter<MineAppointDetailContract.View> {
        /**获取我的订单数据*/
        abstract void getMineOrderData(String userno);
    }
}
