/*
 * Links the group-detail view and presenter: the presenter starts quitting by group id, and the
 * view receives the server's result bean.
 */
package com.quarador.android.byjk.plugins.im.GroupDetail;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface GroupDetailContract {

    interface View extends BaseView {

        void quitGroup(EntityBean result);
    }


    abstract class Presenter extends BasePresenter<GroupDetailContract.View> {

        abstract void quitGroup(String groupid);
    }
}
