package com.quarador.android.byjk.plugins.tabfourth.personal;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

/**
 * Pairs the category screen's view, which receives the parsed category list, with an abstract
 * presenter bound to that view.
 */
public interface ChangeSeniorWallContract {

    interface View extends BaseView{
        void initAdapter(List<BackGroundWallBean> parentList);
    }

    abstract class Presenter extends BasePresenter<View>{

    }
}
