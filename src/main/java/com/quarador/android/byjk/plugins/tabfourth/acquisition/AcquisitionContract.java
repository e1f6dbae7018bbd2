/*
 * Pairs the acquisition screen's view, which takes a result bean to display, with an abstract
 * presenter whose getAcquisitionData starts the load.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface AcquisitionContract {
    interface View extends BaseView {
        void refreshAcquisitionData(EntityBean resultBean);


    }
    abstract class Presenter extends BasePresenter<View> {
       abstract void getAcquisitionData();
    }
}
