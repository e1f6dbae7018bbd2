/*
 * Implements the presenter as two remote calls through LoadDataManager.callService2 against
 * UrlConstants.BaseUrl, each sending its parameters wrapped under a "bean" key. getServiceData
 * fetches "insh_two_getServiceInfo" and passes the "result" bean to the view. secondServiceBuy
 * sends the user's card number and the chosen times to "insh_two_ServiceDetails" and opens
 * SecondTreatmentConfirmActivity with the returned details. Both calls show a wait dialog before
 * the request and close it in onFinished. A server error is shown to the user as a toast.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment;

import android.content.Intent;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class SecondTreatmentServicePresenter extends SecondTreatmentServiceContract.Presenter {

    @Override
    protected void init() {
    }

    @Override
    void getServiceData() {
        EntityBean bean = new EntityBean();
        EntityBean fbean = new EntityBean();
        // The inner bean is empty, so this request carries no parameters.
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_getServiceInfo", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String stamp, String lastStamp, Object result) {
                try {
                    EntityBean resultBean = (EntityBean) result;
                    // A resultstate of 1 means success; any other value shows the server's
                    // resultdesc as a toast.
                    if (resultBean.getInt("resultstate") == 1) {
                        EntityBean bean = resultBean.getBean("result");
                        mView.refreshServiceData(bean);
                    } else {
                        mView.showToast(resultBean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String stamp, String lastStamp) {
                // Closes the wait dialog opened before the request.
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String stamp, String lastStamp, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }

    @Override
    void secondServiceBuy(String times) {
        EntityBean bean = new EntityBean();
        // The card number is the value returned by UserInfor's getUsersfzh for the current user.
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("times", times);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_ServiceDetails", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String stamp, String lastStamp, Object result) {
                try {
                    EntityBean resultBean = (EntityBean) result;
                    if (resultBean.getInt("resultstate") == 1) {
                        EntityBean bean = resultBean.getBean("result");
                        String isreal = bean.getString("isreal");
                        String servicename = bean.getString("servicename");
                        String cdnurl = bean.getString("cdnurl");
                        // This local shadows the times parameter, so the confirm screen gets the
                        // server's value, not the caller's.
                        String times = bean.getString("times");
                        String totalfee = bean.getString("totalfee");
                        String payfee = bean.getString("payfee");
                        // The presenter starts the activity itself through mContext instead of
                        // going through the view, passing all six response fields as string
                        // extras.
                        mContext.startActivity(new Intent(mContext,SecondTreatmentConfirmActivity.class).putExtra("servicename",servicename).putExtra("cdnurl",cdnurl).putExtra("times",times).putExtra("totalfee",totalfee).putExtra("payfee",payfee).putExtra("isreal",isreal));
                    } else {
                        mView.showToast(resultBean.getString("resultdesc"));
                    }

                } catch (Exception e) {
                    // As above, any exception is only printed, and no confirm screen or toast
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String stamp, String lastStamp) {
                DZZWTools.dismissDialog();
            }

            @Override
            public void onError(String stamp, String lastStamp, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }
}
