/*
 * Sends the two requests behind the disease recommendation screen and hands each raw response to
 * the view. Each call wraps its single parameter in an EntityBean, nests that under the key
 * "bean", and calls a named service at UrlConstants.BaseUrl through LoadDataManager. On success
 * the response is cast to EntityBean and passed to refreshHispitalDatas or refreshDoctorDatas,
 * which judge resultstate themselves. onError and onFinished do nothing, so a failed request
 * leaves the view as it was.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class DiseaseRecommendPresenter extends DiseaseRecommendContract.presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getDiseaseHispotalData(String diseaseid) {
        EntityBean bean = new EntityBean();
        bean.set("diseaseid",diseaseid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_gethospitallist", fbean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object response) {
                        EntityBean result = (EntityBean) response;
                        mView.refreshHispitalDatas(result);
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }

    @Override
    public void getDiseaseDoctorData(String hospitalid) {
        EntityBean bean = new EntityBean();
        bean.set("hospitalid",hospitalid);
        EntityBean fbean = new EntityBean();
        fbean.set("bean",bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_getdoctorlist", fbean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object response) {
                        EntityBean result = (EntityBean) response;
                        mView.refreshDoctorDatas(result);
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }
}
