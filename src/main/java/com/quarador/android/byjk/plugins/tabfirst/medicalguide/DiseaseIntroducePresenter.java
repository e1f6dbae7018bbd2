/*
 * Fetches one disease's details for the introduction view. getDiseaseIntro puts the disease id,
 * the user id and the cardno value from UserInfor into a bean and nests it under the key bean. It
 * then calls the insh_vip_getdiseaseinfo service at the base URL. When resultstate is 1 the result
 * sub-bean goes to mView.refreshDiseaseIntro; any other state shows resultdesc as a toast.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

public class DiseaseIntroducePresenter extends DiseaseIntroduceContract.presenter {

    public static final String TAG = "DiseaseIntroducePresenter";

    @Override
    protected void init() {

    }

    @Override
    public void getDiseaseIntro(String diseaseid) {
        EntityBean entityBean = new EntityBean();

        entityBean.set("id", diseaseid);
        entityBean.set("userid", UserInfor.getInstance().getUserid());
        entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());

        entityBean.set("id", diseaseid);

        EntityBean fbean = new EntityBean();
        // The service takes its parameters wrapped one level deep under the key bean, not at the
        // top level of the request.
        fbean.set("bean", entityBean);

        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_getdiseaseinfo", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                // The result is cast to EntityBean without a check, so this relies on the service
                // layer always returning that type on success.
                EntityBean rebean = (EntityBean) result;
                String resultdesc = rebean.getString("resultdesc");
                int resultstate = rebean.getInt("resultstate");
                // Only state 1 counts as success; a response with state 0, for example, never
                // reaches the view and only its resultdesc is shown to the user.
                if (resultstate==1){
                    // 将数据返回到View
                    EntityBean resultbean = rebean.getBean("result");
                    mView.refreshDiseaseIntro(resultbean);
                }else {
                    AppUtil.showToast(resultdesc);
                }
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
