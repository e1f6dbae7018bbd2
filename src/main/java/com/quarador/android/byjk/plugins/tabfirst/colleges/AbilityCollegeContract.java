/*
 * MVP contract for the college screen: the presenter loads data by id through getAbilityData and
 * passes the result bean to the view's refreshAbilityData.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface AbilityCollegeContract {

    interface View extends BaseView {

        void refreshAbilityData(EntityBean resultBean);

    }

    abstract class Presener extends BasePresenter<AbilityCollegeContract.View> {
        abstract void getAbilityData(String id);

    }
}
