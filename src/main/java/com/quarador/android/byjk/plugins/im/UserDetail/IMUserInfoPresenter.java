/*
 * Fetches an IM user's profile from the remote service "bbt_IM_getUserinfo" through
 * LoadDataManager, sending {"bean": {"userid": id}}. A loading dialog shows before the call. A
 * response with resultstate 1 passes its "result" bean to the view; any other state shows
 * resultdesc as a toast. Network errors show a generic toast, and onFinished dismisses the dialog.
 * Once setFinished has been called, the error toast and the dismissal are skipped.
 */
package com.quarador.android.byjk.plugins.im.UserDetail;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;

public class IMUserInfoPresenter extends IMUserInfoContract.Presenter {

    /**
     * Only the onError and onFinished callbacks check this flag; the success path updates the view
     * regardless.
     */
    private boolean mFinished;


    public void setFinished() {
        mFinished = true;
    }

    @Override
    protected void init() {

    }


    @Override
    public void getIMUserInfo(String userid) {
        mView.showLoadingDialog();
        EntityBean bean = new EntityBean();
        bean.set("userid", userid);
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, "bbt_IM_getUserinfo", reqBean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean resultBean;
                try {
                    resultBean = (EntityBean) result;
                    // A failed cast or read is caught below and only printed, so the view gets
                    // neither data nor a toast.
                    int resultstate = resultBean.getInt("resultstate");
                    EntityBean beans = resultBean.getBean("result");
                    if (resultstate == 1) {
                        mView.showData(beans);
                    } else {
                        mView.showToast(resultBean.getString("resultdesc"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                if (!mFinished) {
                    mView.showToast(AppUtil.getString(R.string.modulebase_string_network_error_text));
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // onFinished closes the dialog after both success and error.
                if (!mFinished) {
                    mView.dismissLoadingDialog();
                }
            }
        });
    }
}
