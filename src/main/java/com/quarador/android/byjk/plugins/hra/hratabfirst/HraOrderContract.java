/*
 * Pairs the HRA home list presenter with its view. The presenter fetches store data by area and
 * date, and the view receives the results and the pull-to-refresh state.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * HRA首页面的约定接口
 */
public interface HraOrderContract {
    abstract class Presenter extends BasePresenter<View>{
        abstract void getDataFromNet(String areaId, String date);
        abstract void getSelectOrderData(String areaId, String bespeakdate,String price);

    }

    interface View extends BaseView {
        void refreshData(EntityBean bean);
        void refreshSelectData(EntityBean bean);
        void setRefreshing(boolean flag);
    }
}
