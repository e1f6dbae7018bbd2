/*
 * Couples the time-slot presenter, which loads the slots of one store on one date, with the view
 * that receives them as adapter items.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface HraPlacesContract {

    abstract class Presenter extends BasePresenter<View> {
        abstract void getTimeslotData(String storeid, String bespeofdate);
    }

    interface View extends BaseView {

        void refreshStockData(List<OrderPlaceDefaultItem> mParentBeanList);
    }

}
