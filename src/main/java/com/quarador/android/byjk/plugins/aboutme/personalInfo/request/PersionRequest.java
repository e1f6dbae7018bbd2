/*
 * Sends one named service call to the base URL through LoadDataManager and relays the outcome to a
 * BaseRequestResult. The callback is held in mResult and can be replaced with setResult before the
 * reply arrives. Each relay checks for null, so a request with no callback still runs but its
 * reply is dropped.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.request;

import android.content.Context;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

public class PersionRequest {
    private static final String TAG = "PersionRequest";
    private BaseRequestResult mResult = null;

    public PersionRequest(BaseRequestResult result) {
        mResult = result;
    }

    public void setResult(BaseRequestResult result) {
        mResult = result;
    }

    public void request(Context cxt, String reqeustUrl, EntityBean requestBean) {
        PrintLog.e(TAG, "request");
        // The Context parameter is not used here. reqeustUrl is a service name such as
        // bbt_user_sInsuranceProduct, sent together with the base URL.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, reqeustUrl,
                requestBean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        // The reply is cast to EntityBean. A different type, or an exception
                        // thrown inside the callback, is printed and swallowed here instead of
                        // reaching LoadDataManager.
                        try {
                            if (mResult != null) {
                                mResult.onSuccess((EntityBean) result);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        if (mResult != null) {
                            mResult.onFinish();
                        }
                    }

                    @Override
                    public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                        if (mResult != null) {
                            // Forwards the exception text as the error string.
                            mResult.onFailure(ex != null ? ex.toString() : null);
                        }
                    }
                });
    }
}
