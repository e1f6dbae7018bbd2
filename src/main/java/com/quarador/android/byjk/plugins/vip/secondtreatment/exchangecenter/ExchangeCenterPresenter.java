/*
 * Fetches the current user's second-treatment redeem-code records and passes them to the view.
 * init, called by the activity on resume and on reload, runs getExchangeCenterData. That method
 * wraps the user's card number in a request bean and calls the insh_two_onversionCenter service,
 * and the results arrive through the listener callbacks.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * 二次诊疗兑换中心
 */


public class ExchangeCenterPresenter extends ExchangeCenterContract.Presenter {
    private static final String TAG = "ExchangeCenterPresenter";

    @Override
    void getExchangeCenterData() {
        EntityBean beanuser = new EntityBean();
        beanuser.set("ownercardno", UserInfor.getInstance().getUsersfzh());
        EntityBean beanService = new EntityBean();
        // The service expects its parameters nested under a "bean" key, e.g. {bean: {ownercardno:
        // value from getUsersfzh()}}.
        beanService.set("bean", beanuser);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_onversionCenter", beanService, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean bean = (EntityBean) result;
                int resultstate = bean.getInt("resultstate");
                String resultdesc = bean.getString("resultdesc");
                EntityBean[] resultBeans = bean.getBeans("result");
                // Only resultstate 1 updates the view, and the result array may still be null,
                // which the view shows as the empty state. Any other state shows the server's
                // resultdesc as a toast.
                if (resultstate == 1) {
                    mView.refreshData(resultBeans);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, 0);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                DZZWTools.showToast(mContext, "网络出错了，请稍后再试", 0);
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    @Override
    protected void init() {
        getExchangeCenterData();
    }
}
