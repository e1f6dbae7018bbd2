/*
 * Builds course-related service parameters: getRequestParams(int, Bundle) sets cardno from
 * UserInfor plus planid and studentno from extra, adds signupid only for
 * bbt_course_resumtraininfo, and nests the fields under "bean". The tag argument is ignored, and
 * the no-argument overload returns null.
 */
package com.quarador.android.byjk.plugins.request;

import android.os.Bundle;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.UserInfor;

/**
 * 课程表操作的请求处理
 */
public class CurriculumRequest extends AppBaseRequest {

    private final static String TAG = "CurriculumRequest";
    private AppBaseResult mResult;
    private String mApi;

    public CurriculumRequest(){}

    public CurriculumRequest(AppBaseResult result){
        this.mResult = result;
    }

    @Override
    public Object getRequestParams() {
        return null;
    }

    @Override
    public Object getRequestParams(int tag, Bundle extra) {
        // extra must be non-null because it is read before the switch, and mApi must be set
        // because the switch throws on null; the two image APIs add no fields.
        EntityBean entityBean = new EntityBean();
        entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        entityBean.set("planid",extra.getString("planid"));
        entityBean.set("studentno", extra.getString("studentno"));
        switch (mApi){
            case "bbt_course_resumtraininfo":
                entityBean.set("signupid",extra.getString("signupid"));
                break;

            case "bbt_course_sTrainCertImg":
                break;

            case "bbt_course_sTrainRecordImg":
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
