/*
 * Pairs the payment screen's callbacks with its presenter's operations. BatchPaymentActivity
 * implements View and drives a Presenter subclass, whose results come back through the show and
 * dismiss methods.
 */
package com.quarador.android.byjk.plugins.course.pay;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.ArrayList;

public interface PaymentContract {
    interface View extends BaseView {
        //微信支付错误弹框
        void showWxPayErrorDialog();
        //支付宝支付错误弹框
        void showAliPayErrorDialog();

        //支付成功
        void showPaySuccess();

        //支付失败
        void showPayError();
        //显示等待框
        void showNotBackWaitDialog();

        //隐藏等待框
        void dismissNotBackDialog();

    }

    abstract class Presenter extends BasePresenter<PaymentContract.View> {
        /**
         * buyType is the activity's BUY_TYPE value, where 1 and 2 are the cases it lays out.
         */
        public abstract void openLotsOfTrain(ArrayList<String> courseIds);
        public abstract void toWxpay(int buyType,String mCourseId);
        public abstract void toAlipay(int buyType,String mCourseId);
        public abstract void toConfirmPayresult(String out_trade_no);
    }
}
