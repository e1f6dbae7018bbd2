/*
 * Sends the two network requests behind the info confirm screen and routes their results to the
 * view. Each builds an EntityBean wrapped under the "bean" key, shows a wait dialog, calls
 * callService2 on UrlConstants.BaseUrl, and closes the dialog in onFinished. For both services a
 * resultstate of 1 counts as success; any other value shows the server's resultdesc as a toast.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.infoconfirm;

import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class InfoConfirmPresenter extends InfoConfirmContract.Presenter {

    private static final String TAG = "InfoConfirmPresenter";

    @Override
    protected void init() {

    }

    @Override
    void getArea() {
        // GetALLArea is sent with an empty inner bean, so no filter is applied on the client side.
        EntityBean bean = new EntityBean();
        EntityBean beans = new EntityBean();
        beans.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "GetALLArea", beans, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean olds = (EntityBean) result;
                int resultstate = olds.getInt("resultstate");
                String resultdesc = olds.getString("resultdesc");
                if (resultstate == 1) {
                    // The whole response is passed on; the view reads its "result" beans.
                    mView.refreshAreaData(olds);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType result) {
                // Network failures show a fixed message instead of the server's resultdesc.
                DZZWTools.showToast(mContext, "网络出错了，请稍后再试", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog();
            }
        });

    }

    @Override
    void getInfoData(String name, String cardno, String phone, String areaid, String company, String number, String code) {
        EntityBean bean = new EntityBean();
        bean.set("personname", name);
        // purchasecardno comes from the logged-in user's profile, not the form, so it can differ
        // from the cardno the user typed.
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        bean.set("cardno", cardno);
        bean.set("mobile", phone);
        bean.set("areaid", areaid);
        bean.set("insurancecompany", company);
        bean.set("insuranceno", number);
        // code arrives as "" when no redeem code was chosen, because toActive replaces an empty
        // value.
        bean.set("conversioncode", code);
        EntityBean beans = new EntityBean();
        beans.set("bean", bean);
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_inactiveService", beans, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean olds = (EntityBean) result;
                int resultstate = olds.getInt("resultstate");
                String resultdesc = olds.getString("resultdesc");

                if (resultstate == 1) {
                    // Success is the only path to finishActive, and always with true; failures are
                    // reported by toast only.
                    mView.finishActive(true);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType result) {
                DZZWTools.showToast(mContext, "网络出错了！", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }
}
