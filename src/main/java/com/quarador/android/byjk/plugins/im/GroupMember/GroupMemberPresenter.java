/*
 * getData returns the given member list to the view unchanged and synchronously, with no loading
 * step.
 */
package com.quarador.android.byjk.plugins.im.GroupMember;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;

public class GroupMemberPresenter extends GroupMemberContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    void getData(ArrayList<UserInfo> userInfos) {
        mView.showData(userInfos);
    }
}
