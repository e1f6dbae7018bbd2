/*
 * Defines the payment screen's view and presenter pair: the presenter starts a WeChat or Alipay
 * payment for an order and confirms it with the server, and the view shows the waiting, success
 * and error dialogs.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface TrainPlanPayContract {
    interface View extends BaseView {
        void showPayError();
        void showPaySuccess();
        void showNotBackWaitDialog();
        void dismissNotBackDialog();
        void showAliPayErrorDialog();
        void showWxPayErrorDialog();
    }
    abstract class Presenter extends BasePresenter<View> {
        public abstract void toWxpay(String orderid);
        public abstract void toAlipay(String orderid);
        public abstract void toConfirmPayresult(String orderid);
    }
}
