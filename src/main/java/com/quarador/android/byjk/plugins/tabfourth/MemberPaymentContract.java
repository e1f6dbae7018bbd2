/*
 * Defines the contract between the membership checkout screen and its presenter. The view shows
 * pay errors, success, the abnormal-payment screen and a wait dialog. The presenter starts WeChat
 * or Alipay payment and confirms the result of each payment by order number.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface MemberPaymentContract {
    interface View extends BaseView {
        void showWxPayErrorDialog();

        void showAliPayErrorDialog();

        void showPaySuccess();

        void showPayError();

        void showNotBackWaitDialog();

        void dismissNotBackDialog();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Both pay methods take the same order fields that the screen read from its intent.
         */
        public abstract void toAlipay(int mBuytype, String areaname, String price, String goodsid, String discountprice, String isdiscount, EntityBean vipbean);

        public abstract void toConfirmPayresult(String orderno);

        public abstract void toWxpay(int mBuytype, String areaname, String price, String goodsid, String discountprice, String isdiscount, EntityBean vipbean);

        public abstract void toConfirmWXPayresult(String orderno);
    }
}
