/*
 * Sends the Splat "studyLogin" request and reports its outcome. SplatUserAuth builds this object
 * with the user params, the listener and a URL prefix. auth then checks the params and posts
 * device JSON plus encrypted user data, and the reply reaches the listener as onNext or onError.
 */
package com.quarador.android.splatweex.auth;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.splatweex.request.WXRequest;

/**
 * Title:徽标检测服务
 */
public final class CheckService {
    private static final String API = "/restservices/api";
    private SplatUserAuth.UserParams mUserParams;
    private SplatUserAuth.UserAuthListener mAuthListener;
    private String mServiceUrl;
    private Context mCxt;

    CheckService(SplatUserAuth.UserParams params, SplatUserAuth.UserAuthListener authListener, String serviceUrl) {
        this.mUserParams = params;
        this.mAuthListener = authListener;
        // The API path is appended to the prefix; for example, "abc" becomes
        // "abc/restservices/api".
        this.mServiceUrl = serviceUrl + API;
    }

    public void auth(@NonNull Context cxt) {
        // Only the application context is kept, so the asynchronous request holds no activity; a
        // null cxt fails here.
        this.mCxt = cxt.getApplicationContext();
        // verify never returns false, so an empty param stops auth by throwing
        // NullPointerException rather than by skipping the request.
        if (mUserParams.verify()) {
            checkUser();
        }
    }

    //移动学习-用户登录
    private void checkUser() {
        EntityBean reqBean = new EntityBean();
        reqBean.set("devicebean", mUserParams.splatAuthData(mCxt));
        reqBean.set("encryData", mUserParams.splatUserEncryData(mCxt));
        WXRequest.callServiceReloginWeex(mServiceUrl, "studyLogin", reqBean,
                new LoadDataManagerFather.OnRequestCompleteListener() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        EntityBean resultBean = (EntityBean) result;
                        // A resultstate of 1 counts as success; any other value passes the
                        // server's resultdesc to the listener.
                        if (resultBean.getInt("resultstate") == 1) {
                            mAuthListener.onNext();
                        } else {
                            mAuthListener.onError(resultBean.getString("resultdesc"));
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // Transport-level failures carry no server text, so a fixed description is
                        // reported.
                        mAuthListener.onError("unknow");
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }
}
