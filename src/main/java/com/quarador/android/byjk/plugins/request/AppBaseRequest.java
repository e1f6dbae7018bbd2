/*
 * Base for service requests: subclasses supply an API name, a result callback and request
 * parameters, which RequestThread reads before calling the service. The Bundle overloads and the
 * request-type accessors have defaults that subclasses may override.
 */
package com.quarador.android.byjk.plugins.request;

import android.os.Bundle;

/**
 * 所有Request继承的基类
 */
public abstract class AppBaseRequest {


    public static final int APP_REQUEST_TAG = -10;

    public abstract Object getRequestParams();

    public abstract AppBaseResult getResult();

    public abstract void setResult(AppBaseResult result);

    public abstract String getApi();

    public abstract void setApi(String api);

    public void setRequestType(String type) { }

    public String getRequestType() {
        return null;
    }

    /**
     * 额外参数
     */
    public Object getRequestParams(Bundle extra) { return extra; }

    /**
     * 额外参数
     */
    public Object getRequestParams(int code, Bundle extra) { return extra; }
}
