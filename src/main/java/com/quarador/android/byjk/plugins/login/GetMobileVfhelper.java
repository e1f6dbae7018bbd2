/*
 * Requests an SMS check code for a mobile number and check type, and turns the server reply into
 * one status string for the caller's MobileVfCodeCallback. On state 1 the status is the reply's
 * "issuccess" value. On any other state, or when parsing the reply throws, the status is "0".
 * Errors and completion are passed straight on, and toasts show the server message, a parse error
 * or a network error.
 */
package com.quarador.android.byjk.plugins.login;

import android.content.Context;
import android.widget.Toast;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

/**
 * 发送验证码
 */

public class GetMobileVfhelper {
    private static GetMobileVfhelper mHelper;


    private GetMobileVfhelper(){}

    /**
     * Created lazily on first call with no locking, then reused for every later call.
     */
    public static GetMobileVfhelper getInstance(){
        if(mHelper==null){
            mHelper=new GetMobileVfhelper();

        }
        return mHelper;
    }
    /**
     * The form is nested under "bean", the same shape the login services in this package use.
     */
    public void getMobileVfCode(final Context context,String mobile, String checktype, final MobileVfCodeCallback callback){
        EntityBean bean=new EntityBean();
        bean.set("mobile",mobile);
        bean.set("checktype",checktype);

        EntityBean fbean=new EntityBean();
        fbean.set("bean",bean);

        LoadDataManager.getInstance().callService("", UrlConstants.BaseUrl, "bbt_login_sMobileCheckMsgCode", fbean, new LoadDataManager.OnRequestCallListener() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = bean.getInt("resultstate");
                    String resultdesc = bean.getString("resultdesc");
                    if (resultstate == 1) {
                       EntityBean resultBean= bean.getBean("result");
                        String resultStatus=resultBean.getString("issuccess");
                        // The success toast is shown only when a callback was supplied.
                        if(callback!=null){
                            callback.onSuccess(resultStatus);
                            //发送验证码
                            DZZWTools.showToast(context, resultdesc, Toast.LENGTH_SHORT);
                        }
                    } else {
                        callback.onSuccess("0");
                        DZZWTools.showToast(context, resultdesc, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onSuccess("0");
                    DZZWTools.showToast(context, "验证码接口解析错误", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Forwarded after success or error alike, so the caller can end its waiting state
                // in one place.
                callback.onFinished(key,service);
            }

            @Override
            public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
                callback.onError(key,service,ex,isOnCallback);
                DZZWTools.showToast(context, AppUtil.getString(R.string.networkerror), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface MobileVfCodeCallback {
        void onError(String key, String service, Throwable ex, boolean isOnCallback);
        void onSuccess(String status);
        void onFinished(String key, String service);
    }
}
