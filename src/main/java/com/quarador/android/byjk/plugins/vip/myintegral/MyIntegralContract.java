/*
 * Pairs the points screen with its presenter: the view needs only setUserScores, and the presenter
 * adds nothing to BasePresenter.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 *  我的积分  contract
 */
public interface MyIntegralContract {

    interface View extends BaseView{

        /**
         * 设置用户积分数
         */
        void setUserScores(String vipscores);
    }

    abstract class Presenter extends BasePresenter<View>{

    }
}
