/*
 * Pairs the service-detail screen's view callbacks with the presenter operations it drives. The
 * presenter fetches store, machine and booking-date data by store id, and the view receives the
 * raw reply beans for the store and machine refreshes.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface HraServiceDetailContract {

    interface View extends BaseView {


        /**
         * 刷新店面信息*/
        void  refreshStoreData(EntityBean bean);
        /**
         * 刷新机器信息*/
        void refreshMachineData(EntityBean bean);
    }

    abstract  class Presenter extends BasePresenter<View> {


        /**
         * 获取店面信息*/
        abstract  void getStoreData(String storeid);
        /**
         * 获取机器信息*/
        abstract  void getMachineData(String storeId);
        /**
         * 获取预约日期信息*/
        abstract void getBespeakDate(String storeid, String machineid);


    }
}
