/*
 * Pairs the medical service view, which takes an array of result beans or null, with a presenter
 * that loads that data.
 */
package com.quarador.android.byjk.plugins.tabtwo;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface MedicalServiceContract {
    interface View extends BaseView {
        void refreshMedicalServiceData(EntityBean[] resultBeans);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getMedicalServiceData();
    }
}
