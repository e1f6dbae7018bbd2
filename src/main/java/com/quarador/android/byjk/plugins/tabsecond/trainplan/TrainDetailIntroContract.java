/*
 * Pairs the intro tab's view, which receives the course intro bean, with a presenter that loads
 * that bean for a course id.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface TrainDetailIntroContract {
    interface View extends BaseView {

        void refreshTrainIntro(EntityBean bean);

    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void toGetTrainIntro(String courseid);
    }
}
