/*
 * Defines the contract for the info confirm screen: the presenter fetches areas and submits
 * activation data, and the view receives the area list and the activation result.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface InfoConfirmContract {
    interface View extends BaseView {

        void finishActive(boolean isFinish);

        void refreshAreaData(EntityBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getInfoData(String name, String cardno, String phone, String areaid, String company, String number, String code);

        abstract void getArea();
    }
}
