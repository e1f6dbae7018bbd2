/*
 * Defines the MVP contract: the view receives refreshData after a successful save and setVisible
 * to toggle save, while the presenter declares add and modify operations.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface AddPersonHonorContract {
    interface View extends BaseView {
        void refreshData(EntityBean bean);

        void setVisible(boolean b);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void addPersonHonorData(String honordec);
        abstract void modifyPersonHonorData(String honordec, String honorId);
    }
}
