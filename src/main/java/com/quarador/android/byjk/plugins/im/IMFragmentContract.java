/*
 * Contract between the IM tab and its presenter: the presenter pushes the IM token, current user,
 * group list and chat-room header data to the view, and getChartRoomList loads chat rooms.
 */
package com.quarador.android.byjk.plugins.im;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface IMFragmentContract {

    interface View extends BaseView{

        void getToken(String string);

        void getUserInfo(EntityBean users);

        void getGroupInfo(EntityBean[] entityBeans);

        void getHeadView(EntityBean[] entityBeans);
    }


    abstract class Presenter extends BasePresenter<View>{
        abstract void getChartRoomList();

    }
}
