/*
 * Fetches one college's detail from the insh_sCollegeDeatilModule remote service and hands the
 * result bean to the view. The request wraps the id, the current user's card number and the user
 * id in a "bean" entry of a root bean. On success, a resultstate of 1 passes the "result" bean to
 * mView.refreshAbilityData, and any other state shows the server's resultdesc as a toast. A
 * transport error shows a fixed toast.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class AbilityCollegePresenter extends AbilityCollegeContract.Presener {
    @Override
    protected void init() {
    }

    @Override
    void getAbilityData(String id) {
        EntityBean parameter = new EntityBean();
        parameter.set("id", id);
        // User identity is read from the UserInfor singleton at call time, so the request carries
        // whoever is signed in when it is made.
        parameter.set("cardno", UserInfor.getInstance().getUsersfzh());
        parameter.set("userid", UserInfor.getInstance().getUserid());

        EntityBean root = new EntityBean();
        root.set("bean", parameter);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_sCollegeDeatilModule", root, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean resultRoot = (EntityBean) result;
                String resultdesc = resultRoot.getString("resultdesc");
                int resultstate = resultRoot.getInt("resultstate").intValue();
                // Only state 1 counts as success; for every other value resultdesc is shown and
                // the view is not updated.
                if (resultstate == 1) {
                    EntityBean resultBean = resultRoot.getBean("result");
                    mView.refreshAbilityData(resultBean);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, 0);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
}
