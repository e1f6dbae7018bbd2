package com.quarador.android.byjk.plugins.tabfourth.personal;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * Defines the callbacks a wall detail view receives from its presenter, and three package-private
 * requests a presenter must implement: loading a category's items, loading the normal items and
 * applying a skin.
 */
public interface ChangeSeniorWallDetailContract {
    interface  View extends BaseView{
        void refreshWallData(EntityBean mEntityBean);
        void setRefreshing(boolean isRefresh);
        void responseChangeSkin();
        void setUserScores(String vipscores);
        void setExchangeSucc();
    }

    abstract class Presenter extends BasePresenter<View>{
        abstract void getBackgroundWallData(String id);

        abstract void getNormalWallData();

        abstract void  toChangeSkin(String goodsid);

    }
}
