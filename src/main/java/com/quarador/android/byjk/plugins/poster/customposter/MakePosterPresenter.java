/*
 * Fetches the current user's card QR code data as soon as init runs and hands the result bean to
 * the view. The request nests a bean holding "cardno" under the key "bean". A wait dialog is shown
 * before the call and closed in onFinished.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * 制作海报页面，获取二维码数据
 */

public class MakePosterPresenter extends MakePosterContract.Presenter {

    /**
     * 获取当前用户的会员卡二维码地址
     */
    @Override
    void getQRCodeData() {
        EntityBean cardBean = new EntityBean();
        cardBean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean requestBean = new EntityBean();
        requestBean.set("bean", cardBean);

        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_user_sVCardQRCodeUrl", requestBean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                String resultdesc = entityBean.getString("resultdesc");
                // A resultstate of 1 means success and passes the "result" bean to the view; any
                // other value shows resultdesc as a toast.
                int state = entityBean.getInt("resultstate").intValue();
                if (state == 1) {
                    EntityBean resultBean = entityBean.getBean("result");
                    mView.refreshQRCodeData(resultBean);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, 0);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // Every network failure shows the same fixed message, whatever its result type.
                DZZWTools.showToast(mContext, "网络出错了，请稍后重试", 0);
            }

            @Override
            public void onFinished(String key, String service) {
                // Closes the wait dialog opened before the call, on success and on error alike.
                DZZWTools.dismissDialog();
            }
        });
    }

    @Override
    protected void init() {
        // The QR code fetch starts as soon as the presenter is initialised, with no call needed
        // from the view.
        getQRCodeData();
    }
}
