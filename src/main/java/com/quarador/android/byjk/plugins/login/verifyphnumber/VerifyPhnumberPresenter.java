/*
 * Checks the entered mobile number locally and then submits it with the current user's id and card
 * number from UserInfor. The result goes back to the view: onOnFail for any failure, onSuccess
 * when resultstate is 1, and onComplete when the request finishes. mView and mContext are
 * inherited from BasePresenter.
 */
package com.quarador.android.byjk.plugins.login.verifyphnumber;

import android.text.TextUtils;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.utils.PhoneUtils;
import com.quarador.common.datasource.remote.LoadDataManager;

public class VerifyPhnumberPresenter extends VerifyPhnumberContract.Presenter {
    @Override
    public void init() {
    }

    @Override
    public void toConfirm(String mobile) {
        // These two checks send no request, so onComplete is not called for them.
        if (TextUtils.isEmpty(mobile)) {
            mView.onOnFail("手机号码不能为空");
        } else if (!PhoneUtils.isPhoneNumber(mobile)) {
            mView.onOnFail("手机号码格式错误");
        } else {
            UserInfor userInfor = UserInfor.getInstance();
            EntityBean bean = new EntityBean();
            bean.set("userid", userInfor.getUserid());
            bean.set("precardno", userInfor.getUsersfzh());
            bean.set("mobile", mobile);
            EntityBean fbean = new EntityBean();
            // The fields are nested under "bean" in an outer EntityBean, the same wrapping the
            // other login requests use.
            fbean.set("bean", bean);

            LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_user_uPersonInfo", fbean, new LoadDataManager.OnRequestCallListener() {
                @Override
                public void onSuccess(String key, String service, Object result) {
                    try {
                        EntityBean bean = (EntityBean) result;
                        // A non-EntityBean result or a resultstate that is not an Integer throws
                        // and is reported as a parse failure.
                        int resultstate = (int) bean.get("resultstate");
                        String resultdesc = (String) bean.get("resultdesc");

                        if (resultstate == 1) {
                            mView.onSuccess();
                        } else {
                            mView.onOnFail(resultdesc);
                        }
                    } catch (Exception e) {
                        mView.onOnFail("解析返回数据失败");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                    // The message comes from the app's networkerror string resource, not from the
                    // exception.
                    mView.onOnFail(mContext.getResources().getString(R.string.networkerror));
                }

                @Override
                public void onFinished(String key, String service) {
                    // This lets the view close its dialog and re-enable the confirm button.
                    mView.onComplete();
                }
            });
        }
    }
}
