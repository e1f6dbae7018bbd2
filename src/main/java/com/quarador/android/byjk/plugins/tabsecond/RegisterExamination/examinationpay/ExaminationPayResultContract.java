/*
 * Pairs the pay-result screen with its presenter: toGetPayResult fetches a course's payment
 * result, and the returned bean comes back through View.responseTrainPayResult.
 */
package com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ExaminationPayResultContract {

    interface View extends BaseView {

        void responseTrainPayResult(EntityBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {


        /**
         * Package-private, so only classes in this package can call or override it.
         */
        abstract void toGetPayResult(String courseid);

    }
}
