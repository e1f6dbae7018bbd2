/*
 * Pairs the list screen's three view callbacks with a presenter, which must supply
 * getApplyListData to load the records.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.ServiceApply;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ServicesApplyListContract {
    interface View extends BaseView {
        /**
         * The presenter only calls this with a non-null array; a successful response without
         * results goes to showNull instead.
         */
        void refreshApplyList(EntityBean[] resultBeans);

        void showNull();

        void refreshComplete();
    }

    abstract static class Presenter extends BasePresenter<ServicesApplyListContract.View> {
        abstract void getApplyListData();
    }
}
