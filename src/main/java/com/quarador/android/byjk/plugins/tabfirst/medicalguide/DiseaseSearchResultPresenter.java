/*
 * Runs the disease-name search for the result screen and reports back to its view.
 * getDiseaseResult wraps the name in a request bean, shows the loading page and calls the remote
 * service. parseData turns the reply into either a refreshDiseaseResult call or a toast.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：TODO<诊疗指导结果界面presenter>
 */

public class DiseaseSearchResultPresenter extends DiseaseSearchResultContract.presenter {

    @Override
    protected void init() {

    }

    //诊疗指导结果界面接口
    @Override
    public void getDiseaseResult(String diseasename) {
        // The name goes under "diseasename" in an inner bean, and that bean is nested under "bean"
        // in the request.
        EntityBean bean = new EntityBean();
        bean.set("diseasename", diseasename);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_searchdiseaseByname", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                parseData(result);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            // Swaps the loading page back to the content page once the call finishes.
            @Override
            public void onFinished(String key, String service) {
                mView.showContentPage();
            }
        });
    }

    public void parseData(Object result) {
        // A null reply is ignored. A resultstate of 1 passes the "result" beans on, and the view
        // shows a null array as the no-result panel. Any other state shows resultdesc as a toast.
        if (result != null) {
            EntityBean ebean = (EntityBean) result;
            int resultState = ebean.getInt("resultstate");
            if (resultState == 1) {
                List<EntityBean> hospitalBeans = new ArrayList<>();
                EntityBean[] results = ebean.getBeans("result");
                mView.refreshDiseaseResult(results);
            } else {
                mView.showToast(ebean.getString("resultdesc"));
            }
        }
    }
}
