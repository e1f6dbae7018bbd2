/*
 * Sends the appointment-list request for one check state and hands the reply to the view. The
 * request body is a bean holding the user's card number and the check state, wrapped under the key
 * "bean" and sent to the service "hra_selectdetectionlist". A reply with resultstate 1 goes whole
 * to refreshData; any other state shows its resultdesc as a toast. onFinished stops the view's
 * refresh spinner.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class MineAppointDetailPresenter extends MineAppointDetailContract.Presenter {
    @Override
    protected void init() {

    }

    @Override
    public void getMineOrderData(String checkstate) {
        // The inner bean carries the query fields and the outer bean wraps it under "bean", which
        // is the shape passed to callService2.
        EntityBean bean =new EntityBean();
        bean.set("paycardno ",UserInfor.getInstance().getUsersfzh());
        bean.set("checkstate",checkstate);

        EntityBean bean1=new EntityBean();
        bean1.set("bean",bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_selectdetectionlist", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String s, String s1, Object result) {
                // Casting and reading resultstate inside the try means a reply that is not an
                // EntityBean, or lacks resultstate, is only logged and the list stays as it was.
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = bean.getInt("resultstate");
                    if (resultstate == 1){
                        mView.refreshData(bean);
                    }else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished(String s, String s1) {
                // Stops the spinner started by pull-to-refresh.
                mView.setRefreshing(false);
            }

            @Override
            public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }

}
