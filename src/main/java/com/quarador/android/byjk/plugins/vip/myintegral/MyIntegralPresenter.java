/*
 * Loads the user's current score total for the view. init starts toGetUserScores, which shows a
 * loading dialog and sends user id and card number to the bbt_fee_sMyAccounts service. On success
 * the result's vipscores value goes to mView.setUserScores; otherwise the server's resultdesc is
 * shown as a toast, and the dialog is closed in onFinished.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * 我的积分
 */
public class MyIntegralPresenter extends MyIntegralContract.Presenter {

    @Override
    protected void init() {
        toGetUserScores();
    }

    /**
    * 获取用户积分
    */
    public void toGetUserScores(){
        EntityBean bean = new EntityBean();
        bean.set("userid", UserInfor.getInstance().getUserid());
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        final EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The dialog opened here is closed only in onFinished, so closing it depends on
        // LoadDataManager calling onFinished after the request.
        mView.showLoadingDialog();
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_fee_sMyAccounts", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    Integer resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    // resultBean is read before resultstate is checked; any exception from a
                    // missing field or a failed cast is caught below and only printed.
                    EntityBean resultBean = bean.getBean("result");
                    if (resultstate == 1) {
                        String vipscores = resultBean.getString("vipscores");
                        mView.setUserScores(vipscores);
                    } else {
                        mView.showToast(resultdesc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            }
        });
    }
}
