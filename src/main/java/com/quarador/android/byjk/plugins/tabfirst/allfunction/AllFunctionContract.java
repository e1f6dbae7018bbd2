/*
 * Pairs the all-functions view, which receives menu group beans and messages, with an abstract
 * presenter bound to that view whose refresh() subclasses must supply.
 */
package com.quarador.android.byjk.plugins.tabfirst.allfunction;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface AllFunctionContract {
    interface View extends BaseView {
        void showToast(String msg);

        void refreshData(EntityBean[] beans);
    }

    abstract class Presenter extends BasePresenter<AllFunctionContract.View> {
        protected abstract void refresh();
    }
}
