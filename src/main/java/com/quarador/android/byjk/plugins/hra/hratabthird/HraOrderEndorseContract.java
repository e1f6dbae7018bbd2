/*
 * Contract between the booking-endorse screen and its presenter. The presenter loads time slots
 * for a store and date and uploads time and check info. The view shows stock data, moves on to the
 * detail screen and toggles its button.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface HraOrderEndorseContract {
    abstract class Presenter extends BasePresenter<HraOrderEndorseContract.View> {

        abstract void getTimeslotData(String storeId, String bespeakdate);

        abstract void uploadEndorseTimeInfo(EntityBean params);

        abstract void uploadCheckInfo(EntityBean params);
    }

    interface View extends BaseView {
        void refreshStockData(EntityBean response);

        void start2DetailActivity();

        void setBtnEnable(boolean enable);

    }
}
