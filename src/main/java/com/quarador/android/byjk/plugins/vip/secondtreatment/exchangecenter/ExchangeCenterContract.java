/*
 * Pairs the exchange-center view, which receives the redeem-code record array, with a presenter
 * whose getExchangeCenterData must fetch that array.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 二次诊疗兑换中心
 */


public interface ExchangeCenterContract {
    public interface View extends BaseView {
        void refreshData(EntityBean[] bean);
    }


    public abstract class Presenter extends BasePresenter<View> {

        abstract void getExchangeCenterData();
    }
}
