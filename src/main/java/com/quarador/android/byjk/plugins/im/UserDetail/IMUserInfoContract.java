/*
 * Pairs the profile screen's view and presenter. The presenter requests a profile by user id, and
 * the view receives it as an EntityBean.
 */
package com.quarador.android.byjk.plugins.im.UserDetail;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface IMUserInfoContract {
    interface View extends BaseView {
        void showData(EntityBean entityBean);
    }

    abstract class Presenter extends BasePresenter<IMUserInfoContract.View> {
        abstract void getIMUserInfo(String userid);
    }
}
