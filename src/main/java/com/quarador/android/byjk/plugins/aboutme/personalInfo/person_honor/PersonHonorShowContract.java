/*
 * MVP contract for the honor screens: the presenter loads the honor list and deletes honors by id,
 * and the view receives the parsed list and the raw delete response.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.person_honor;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface PersonHonorShowContract {

    interface View extends BaseView {
        void refreshData( List<PersonHonorBean> mHonorBeanList);

        void responseDelteData(EntityBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract void getPersonHonorData();

        abstract void deletePersonHonor(List<String> honorId);
    }
}
