/*
 * Pairs ConsumeDetailActivity, which implements View, with ConsumeDetailPresenter, which extends
 * Presenter and answers through View's callbacks.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ConsumeDetailContract {
    interface View extends BaseView {
        void refreshComplete();

        void setRefreshing(boolean isRefreshing);

        void refreshConsumeDetail(EntityBean bean);

        void loadMoreFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 刷新所有
         */
        abstract void refreshAll();
        /**
         * Stores the request parameters only; nothing is sent until init or refreshAll runs.
         */
        public abstract  void initData(String mOrderId, int pageNum,int pagesize
                , boolean isFirstLoaded, String state );

    }

}
