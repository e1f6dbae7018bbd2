/*
 * Pairs the phone-check view's three callbacks with a presenter whose toConfirm takes the entered
 * mobile number.
 */
package com.quarador.android.byjk.plugins.login.verifyphnumber;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface VerifyPhnumberContract {
    interface View extends BaseView {
        void onOnFail(String msg);

        void onSuccess();

        void onComplete();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void toConfirm(String mobile);
    }
}
