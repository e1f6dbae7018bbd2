/*
 * Declares the view and presenter pair for disease recommendations: the presenter loads hospital
 * and doctor data for a disease id and passes each result to the matching View refresh method.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface DiseaseRecommendContract {

    interface View extends BaseView{
        void refreshDoctorDatas(EntityBean bean);
        void refreshHispitalDatas(EntityBean bean);
    }

    abstract class presenter extends BasePresenter<View>{
        public abstract void getDiseaseHispotalData(String diseaseid);
        public abstract void getDiseaseDoctorData(String diseaseid);
    }

}
