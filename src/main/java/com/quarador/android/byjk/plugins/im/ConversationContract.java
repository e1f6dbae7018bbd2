/*
 * Defines the conversation screen contract. The presenter looks up a room's users by room id and a
 * group's members by group id, and the view receives the results through showChatsize and
 * getGroupMemberSize.
 */
package com.quarador.android.byjk.plugins.im;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ConversationContract {
    interface View extends BaseView {
        void showChatsize(String size);

        void getGroupMemberSize(EntityBean[] entityBeans);
    }

    abstract class Presenter extends BasePresenter<View>  {
        abstract void getChartRoomList(String roomid);

        abstract void getGroupMemberInfo(String groupid);
    }
}
