/*
 * Ties the exam payment screen to its presenter. The View side holds the callbacks the presenter
 * uses to report failure dialogs, success, a general error and a blocking wait state. The
 * Presenter side starts WeChat Pay or Alipay for a registrant entity and confirms each channel's
 * result string.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface TestRegistrationPaymentContract {

    interface View extends BaseView{

        void showWxPayErrorDialog();

        void showAliPayErrorDialog();

        void showPaySuccess();

        void showPayError();

        void showNotBackWaitDialog();

        void dismissNotBackDialog();
    }

 abstract class Presenter extends BasePresenter<View>{
        public abstract void toWxpay(String url, EntityBean resultBean);

        public abstract void toAlipay(String url, EntityBean resultBean);

     public abstract void toConfirmPayresult(String result);

     public abstract void toConfirmWXPayresult(String result);



 }
}
