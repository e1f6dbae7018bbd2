package com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * Ties the records page to its presenter: the presenter loads records, and the view receives the
 * array or a stop-refreshing call.
 */
public interface MyUseRecordsContract {

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Called for both the first load and pull-to-refresh.
         */
        abstract void getRecordData();
    }

    interface View extends BaseView {

        void refreshRecordData(EntityBean[] resultBeans);

        /**
         * Used when no new list is shown, so the view only stops its spinner.
         */
        void refreshComplete();
    }
}
