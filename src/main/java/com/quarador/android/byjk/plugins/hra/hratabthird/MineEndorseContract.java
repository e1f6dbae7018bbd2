/*
 * Pairs the endorse-list screen's view callbacks with its presenter requests. The presenter loads
 * the full list or a name search and reports back through refreshData and setRefreshing.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface MineEndorseContract {

    interface View extends BaseView {
        void refreshData(EntityBean bean);

        void setRefreshing(boolean b);
    }

    abstract class Presenter extends BasePresenter<View> {

        /**
         * These methods are package-private, so only code in this package can call them.
         */
        abstract void getEndorseList();

        abstract void getSearchEndorse(String edData);
    }

}
