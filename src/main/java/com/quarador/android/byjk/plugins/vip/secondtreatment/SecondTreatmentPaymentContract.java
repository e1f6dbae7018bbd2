/*
 * Defines the two sides of the payment screen. The presenter starts a payment and confirms its
 * result, and the View reports back through error dialogs, final success or failure, and a wait
 * dialog.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 二诊支付contract
 */

public interface SecondTreatmentPaymentContract {


    interface View extends BaseView {

        /**
         * 微信支付失败
         */
        void showWxPayErrorDialog();

        /**
         * 支付宝支付失败
         */
        void showAliPayErrorDialog();

        /**
         * 支付成功
         */
        void showPaySuccess();

        /**
         * 支付失败
         */
        void showPayError();

        /**
         * 显示不能返回的等待窗口
         */
        void showNotBackWaitDialog();

        /**
         * 退出不能返回的等待窗口
         */
        void dismissNotBackDialog();
    }


    abstract class Presenter extends BasePresenter<View> {

        /**
         * The activity calls toWxpay or toAlipay with an empty state string and the bean taken
         * from its intent.
         */
        public abstract void toWxpay(String state, EntityBean resultBean);

        public abstract void toAlipay(String state, EntityBean resultBean);

        public abstract void toConfirmPayresult(String sign);

        public abstract void toConfirmWXPayresult(String sign);

    }

}
