/*
 * Pairs the search result view, which receives an array of result EntityBeans, with an abstract
 * presenter that starts a search from one string.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * Description：TODO<诊疗指导搜索结果界面>
 */

public interface DiseaseSearchResultContract {

    interface View extends BaseView {

        /**刷新诊疗指导结果界面*/
        void refreshDiseaseResult(EntityBean[] beans);
    }

    abstract class presenter extends BasePresenter<View> {

        public abstract void getDiseaseResult(String diseaselevel);
    }
}
