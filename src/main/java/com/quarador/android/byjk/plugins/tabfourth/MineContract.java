/*
 * Declares the view and presenter pair for the mine tab. The View receives the head icon path, the
 * display name, module groups, customer modules with a multi-item list, and the course list, plus
 * refresh-state calls. The Presenter declares the matching refresh triggers and refreshAll.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.MineMultipleitem;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface MineContract {

    interface View extends BaseView{
        void refreshHeadIcon(String path);
        void refreshName(String name);
        void refreshModuleName(EntityBean[] items);
        void refreshCustomerModule(EntityBean[] customerdata, List<MineMultipleitem> moduledata);
        void refreshMycourse(EntityBean[] mycoursedata);
        void refreshComplete();
        void setRefreshing(boolean b);

        @Override
        void showToast(String result);
    }

    abstract class Presenter extends BasePresenter<View>{
        abstract void refreshHeadIcon();
        abstract void refreshName();
        abstract void refreshmoduleName();
        abstract  void  refreshCustomerModule();
        abstract void refreshAll();
    }


}
