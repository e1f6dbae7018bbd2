/*
 * Builds the parameter bean for the bbt_user_uWxUnbind call: getRequestParams(int, Bundle) sets
 * userid and cardno from UserInfor, ignores its code and extra arguments, and nests the fields
 * under "bean".
 */
package com.quarador.android.byjk.plugins.request;

import android.os.Bundle;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.UserInfor;

/**
 * 微信操作的请求处理
 */
public class WeChartRequest extends AppBaseRequest {

    private AppBaseResult mResult;
    private String mApi;


    public WeChartRequest() {
    }

    public WeChartRequest(AppBaseResult result) {
        mResult = result;
    }

    @Override
    public Object getRequestParams() {
        return null;
    }

    @Override
    public Object getRequestParams(int code, Bundle extra) {
        EntityBean entityBean = new EntityBean();
        entityBean.set("userid", UserInfor.getInstance().getUserid());
        entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        // The switch dereferences mApi, so it must be set even though bbt_user_uWxUnbind adds no
        // fields; extra may be null here because it is never read.
        switch (mApi){
            case "bbt_user_uWxUnbind":
                break;
        }
        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);
        return bean;
    }

    @Override
    public AppBaseResult getResult() {
        return mResult;
    }

    @Override
    public void setResult(AppBaseResult result) {
        this.mResult = result;
    }

    @Override
    public String getApi() {
        return mApi;
    }

    @Override
    public void setApi(String api) {
        this.mApi = api;
    }

}
