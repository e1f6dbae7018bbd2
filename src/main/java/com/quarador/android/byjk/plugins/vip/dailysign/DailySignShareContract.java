/*
 * Pairs the share screen with its presenter: the presenter fetches share data, then the sign-in
 * pictures, and passes each result to the view's matching refresh method.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface DailySignShareContract {

    interface View extends BaseView {

        void refreshShareData(EntityBean resultBean);

        void refreshSignPictureData(EntityBean[] entityBeans);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getShareData();

        abstract void getSignPictureData();
    }
}
