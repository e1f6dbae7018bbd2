/*
 * Pairs the member picker's view and presenter. The presenter's getData takes the member list, and
 * the view receives it through showData.
 */
package com.quarador.android.byjk.plugins.im.GroupMember;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public interface GroupMemberContract {
    interface View extends BaseView {
        void showData(ArrayList<UserInfo> userInfos);
    }
    abstract class Presenter extends BasePresenter<GroupMemberContract.View> {
        abstract void getData(ArrayList<UserInfo> userInfos);
    }
}
