/*
 * Declares the MVP pair for the order screen: View callbacks the presenter uses to prompt
 * real-name auth, open payment, open the detail after an endorse and toggle the endorse button,
 * plus the presenter's two upload entry points.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface HraOrderCheckContract {
    interface View extends BaseView{
        void showAuthDialog();
        void toPay(String orderid,String name, String cardno, String number, String price);
        void start2DetailActivity();
        void setBtnEnable(boolean isable);
    }

    abstract class Presenter extends BasePresenter<HraOrderCheckContract.View> {

        abstract void uploadOrderCheck(EntityBean bean);
        abstract void uploadEndorseInfo(EntityBean bean);

    }
}
