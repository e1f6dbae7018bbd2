/*
 * Fetches the medical service entries for the current user and hands them to the view. It sends
 * the user's userid and cardno, wrapped under the key "bean", to the "bbt_medicalService" service.
 * A resultstate of 1 passes the "result" array to the view. Any other state, or a network error,
 * shows a toast and passes null, so the view keeps its list but still stops its refresh spinner.
 */
package com.quarador.android.byjk.plugins.tabtwo;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class MedicalServicePresenter extends MedicalServiceContract.Presenter {

    /**
     * No setup is needed; each fetch builds its own request.
     */
    @Override
    protected void init() {

    }

    @Override
    void getMedicalServiceData() {
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean param = new EntityBean();
        // The body has the shape {bean: {userid, cardno}}.
        param.set("bean", bean);
        LoadDataManager.getInstance().callService2(null,
                UrlConstants.BaseUrl, "bbt_medicalService", param, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String pTag, String pServiceCode, Object pData) {
                        // Assumes the response data arrives as an EntityBean.
                        EntityBean entityBean = (EntityBean) pData;
                        String resultdesc = entityBean.getString("resultdesc");
                        int resultstate = entityBean.getInt("resultstate");
                        if (resultstate == 1) {
                            EntityBean[] resultBeans = entityBean.getBeans("result");
                            mView.refreshMedicalServiceData(resultBeans);
                        } else {
                            // Other states toast the server's resultdesc. The view gets null,
                            // so it keeps its current list and stops its refresh spinner.
                            DZZWTools.showToast(mContext, resultdesc, 0);
                            mView.refreshMedicalServiceData(null);
                        }

                    }

                    @Override
                    public void onError(String pTag, String pServiceCode, LoadDataManagerFather.ResultType pType) {
                        // On a network error a fixed message is shown rather than a server
                        // description, and the view gets null to end its refresh.
                        DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
                        mView.refreshMedicalServiceData(null);
                    }

                    @Override
                    public void onFinished(String pTag, String pServiceCode) {


                    }
                });
    }
}
