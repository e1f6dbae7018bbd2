/*
 * Declares the view and presenter contract for a service screen: the presenter loads service data
 * and submits a chosen number of times, and the view receives results or messages.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface SecondTreatmentServiceContract {

    interface View extends BaseView {

        void refreshServiceData(EntityBean entityBean);

        @Override
        void showToast(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getServiceData();

        abstract void secondServiceBuy(String times);
    }
}
