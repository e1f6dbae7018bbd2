/*
 * Pairs the chat room list view, which receives the room array through showData, with the
 * presenter that fetches it through getChartRoomList.
 */
package com.quarador.android.byjk.plugins.im;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ChatRoomContract {
    interface View extends BaseView {
        void showData(EntityBean[] enttityBeans);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getChartRoomList();
    }
}
