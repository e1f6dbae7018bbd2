/*
 * Links the service detail view and its presenter: each of the presenter's three fetches answers
 * through the matching View refresh method.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface ServiceUseDetailContract {

    interface View extends BaseView {

        void refreshProgress(List<ServiceProgressBean> progressBeanList);

        void refreshReadReport(EntityBean resultBean);

        /**
         * The activity's implementation ignores a null result.
         */
        void refreshInfoData(EntityBean resultBean);
    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getReadReportData(String diseasecardno);

        abstract void getServiceProgressData(String diseasecardno);

        /**
         * The activity calls this with the card number despite the parameter name.
         */
        abstract void getUserInfoData(String activeid);

    }
}
