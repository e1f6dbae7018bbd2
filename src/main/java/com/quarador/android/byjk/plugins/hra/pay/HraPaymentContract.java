/*
 * Pairs the payment screen's callbacks with the presenter's four actions: three pay calls keyed by
 * order id and a discount lookup keyed by card number.
 */
package com.quarador.android.byjk.plugins.hra.pay;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface HraPaymentContract {
    interface View extends BaseView {

        void showWxPayErrorDialog();

        void showAliPayErrorDialog();

        /**
         * 显示优惠券
         *
         * @param isHas true 代表能显示使用优惠券
         */
        void toShowDiscountCoupon(boolean isHas);

        void showPaySuccess(boolean isDiscountpay);

        void showNotBackWaitDialog();

        void dismissNotBackDialog();

        void showPayError();
    }

    /**
     * Each buy calls exactly one of the three pay methods; HraPaymentActivity picks which one from
     * its selected option.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void toWxpay(String orderid);

        public abstract void toAlipay(String orderid);

        public abstract void toDiscountpay(String orderid);

        public abstract void toGetDiscountInfo(String paycardno);

    }
}
