/*
 * Builds the parameter bean for user-profile service calls. getRequestParams(int, Bundle) starts
 * with precardno and userid from UserInfor, adds fields chosen by the API name set through setApi,
 * and wraps everything under the key "bean". RequestThread reads getApi and this method, posts the
 * bean, and reports back through the AppBaseResult held here. The no-argument overload returns
 * null and the one-Bundle overload returns the Bundle itself, so only the (int, Bundle) form
 * yields a bean.
 */
package com.quarador.android.byjk.plugins.request;

import android.os.Bundle;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.model.UserInfor;

public class ChangeInforRequest extends AppBaseRequest {
    private AppBaseResult mResult = null;
    private String mApi;

    public ChangeInforRequest() { }

    public ChangeInforRequest(AppBaseResult result) {
        mResult = result;
    }

    @Override
    public Object getRequestParams() {
        return null;
    }

    @Override
    public Object getRequestParams(Bundle extra) {
        // Returns extra unchanged through the base class; RequestThread never calls this overload.
        return super.getRequestParams(extra);
    }

    @Override
    public Object getRequestParams(int tag, Bundle extra) {
        EntityBean entityBean = new EntityBean();
        entityBean.set("precardno", UserInfor.getInstance().getUsersfzh());
        entityBean.set("userid", UserInfor.getInstance().getUserid());
        // mApi must be set first, since a switch on a null String throws NullPointerException; an
        // API name not listed sends only precardno and userid.
        switch (mApi) {
            case "bbt_getAppEntryPath":
                entityBean.set("urltype","grzy");
                break;
            case "insh_user_uploadWeChatImg":
                entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
                entityBean.set("userid", UserInfor.getInstance().getUserid());
                // Each extra.getString call needs a non-null extra; Bundle.getString returns null
                // for a missing key, and that null is passed to set.
                entityBean.set("bytestr", extra.getString("bywxstr"));
                break;
            case "insh_user_photo":
                entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
                entityBean.set("bytestr", extra.getString("bycardstr"));
                break;
            case "bbt_user_iInsuranceProduct":
                entityBean.set("productname", extra.getString("productname"));
                entityBean.set("productdesc", extra.getString("productdesc"));
                break;
            case "bbt_user_uInsuranceProduct":
                entityBean.set("productname", extra.getString("productname"));
                entityBean.set("productdesc", extra.getString("productdesc"));
                entityBean.set("productid", extra.getString("id"));
                break;
            case "bbt_user_uPersonInfo":
                // The tag picks the single field sent: 1 nickname, 2 personname, 3 cardno, 4
                // mobile, 6 profile; any other tag, including APP_REQUEST_TAG (-10) from the
                // two-argument RequestThread.request, sends only precardno and userid.
                if (tag==1){
                    entityBean.set("nickname", extra.getString("nickname"));
                }else if (tag==2){
                    entityBean.set("personname", extra.getString("personname"));
                }else if (tag==3){
                    entityBean.set("cardno", extra.getString("cardno"));
                }else if (tag==4){
                    entityBean.set("mobile", extra.getString("mobile"));
                }else if (tag==6){
                    entityBean.set("profile", extra.getString("profile"));
                }
                break;
            case "bbt_user_uLocalDevCert":
                entityBean.set("certtype", extra.getString("certtype"));
                entityBean.set("qualificationtype", extra.getString("qualificationtype"));
                entityBean.set("orgname", extra.getString("orgname"));
                entityBean.set("scopecodename", extra.getString("scopecodename"));
                entityBean.set("scopeareaname", extra.getString("scopeareaname"));
                entityBean.set("workingyears", extra.getString("workingyears"));
                entityBean.set("cardno",UserInfor.getInstance().getUsersfzh());
                break;
            case "bbt_user_sDevCertInfo":
                entityBean.set("cardno",UserInfor.getInstance().getUsersfzh());
                break;
            case "bbt_user_uploadServerImg":
                entityBean.set("cardno",UserInfor.getInstance().getUsersfzh());
                entityBean.set("userid",UserInfor.getInstance().getUserid());
                entityBean.set("bytestr",extra.getString("bytestr"));
                break;
        }
        // The fields are nested under "bean" in an outer EntityBean, the object RequestThread
        // passes to LoadDataManager.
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
        mResult = result;
    }

    @Override
    public String getApi() {
        return mApi;
    }

    @Override
    public void setApi(String api) {
        mApi = api;
    }
}
