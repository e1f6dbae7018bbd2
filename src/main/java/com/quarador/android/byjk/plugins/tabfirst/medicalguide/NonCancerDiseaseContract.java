/*
 * Defines the screen's MVP contract: the view gets the category list and each category's disease
 * reply, and the presenter loads diseases by category id.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

/**
 * 非肿瘤疾病界面
 */
public interface NonCancerDiseaseContract {

    interface View extends BaseView {
        void initFirstAdapter(List<EntityBean> parentList);

        void refreshDiseaseDatas(EntityBean beans);


    }

    abstract class presenter extends BasePresenter<View> {

        /**
         * The id is the one the view sends for the chosen category.
         */
        public abstract void loadAdapter2Data(String diseaseid);
    }
}
