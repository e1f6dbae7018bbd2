/*
 * Pairs the instructions screen with its presenter: the view calls getSjxq with a paper id and
 * state, and the presenter replies through refreshSjxq.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 考前说明
 */
public interface KqsmContract {
    abstract class Presenter extends BasePresenter<View>{
        abstract void getSjxq(String practiceId,String state);
    }

    interface View extends BaseView{
        void refreshSjxq(EntityBean entityBean);
    }
}
