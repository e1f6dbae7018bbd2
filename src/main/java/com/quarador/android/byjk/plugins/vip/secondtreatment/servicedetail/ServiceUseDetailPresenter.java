/*
 * Fetches three kinds of data for one card number from the remote service and hands each result to
 * the view. Each getter builds the same nested payload, {"bean": {"cardno": cardno}}, and sends it
 * through LoadDataManager.callService2 under a different service name. The reply comes back on a
 * listener, and the matching view refresh runs only when resultstate is 1. Transport errors show a
 * fixed retry toast. mView and mContext are inherited, and the class keeps no request state of its
 * own, so the three calls are independent and may run in any order.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.servicedetail;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.lang.reflect.Type;
import java.util.List;

public class ServiceUseDetailPresenter extends ServiceUseDetailContract.Presenter {
    private static final String TAG = "ServiceUseDetailPresent";
    /**
     * Needs no setup, because every request is started from one of the three getters.
     */
    @Override
    protected void init() {

    }

    @Override
    void getServiceProgressData(String cardno) {
        // The card number sits one level down, under "bean". The other two getters build the same
        // shape.
        EntityBean inbean1 = new EntityBean();
        inbean1.set(
               "cardno",cardno
        );
        EntityBean inbean = new EntityBean();
        inbean.set("bean",inbean1);
        // Sends the payload to the "insh_two_checkedresult" service at UrlConstants.BaseUrl. The
        // answer arrives later on the listener below, not as a return value.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "insh_two_checkedresult", inbean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object data) {
                        // The reply object is cast to EntityBean, which holds resultstate,
                        // resultdesc and result.
                        EntityBean bean = (EntityBean) data;
                        int resultstate = bean.getInt("resultstate");
                        String resultdesc = bean.getString("resultdesc");
                        // Here result is a JSON string, so it is cast to String and parsed by
                        // hand. In the other two calls result is read as a nested EntityBean.
                        String result = (String) bean.get("result");
                         // The anonymous TypeToken subclass keeps the generic type
                         // List<ServiceProgressBean>, so Gson builds a typed list instead of raw
                         // maps.
                         Type type = new TypeToken<List<ServiceProgressBean>>() {}.getType();
                        Gson gson = new Gson();
                        // Parsing runs before the state check, so it happens on every success
                        // callback. A null result string makes Gson return null here.
                        List<ServiceProgressBean> serviceBeanList = gson.fromJson(result, type);
                         // Only state 1 refreshes the progress list. Any other state leaves the
                         // view unchanged and shows no message.
                         if (resultstate == 1){
                             mView.refreshProgress(serviceBeanList);
                         }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // Shown for every failure type, because resultType is not inspected.
                        DZZWTools.showToast(mContext, "网络出错了，请稍后再试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
        
    }

    @Override
    void getReadReportData(String cardno) {
        // Builds the same nested payload as the progress request, this time for the report
        // service.
        EntityBean bean1 = new EntityBean();
        bean1.set("cardno",cardno  );
        EntityBean inbean = new EntityBean();
        inbean.set("bean",bean1);
        LoadDataManager.getInstance().
                callService2(null, UrlConstants.BaseUrl, "insh_two_viewunscramblereport",
                        inbean,  new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object data) {
                        EntityBean bean = (EntityBean) data;
                        int resultstate = bean.getInt("resultstate");
                        String resultdesc = bean.getString("resultdesc");
                        // Here result is a nested bean, and it is passed to the view as-is.
                        EntityBean result = bean.getBean("result");

                        if (resultstate == 1){
                            mView.refreshReadReport(result);
                        }else {
                            // A non-1 state shows the server's own resultdesc text to the user.
                            DZZWTools.showToast(mContext , resultdesc , Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext , "网络出错了,请稍后再试" ,Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }

    @Override
    void getUserInfoData(String cardno) {
        EntityBean inbean1 = new EntityBean();
        inbean1.set("cardno",cardno);
        EntityBean inbean = new EntityBean();
        inbean.set("bean",inbean1);
        // Same request and reply pattern as the report call, aimed at the "insh_two_activedtails"
        // service.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "insh_two_activedtails", inbean
                , new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object data) {
                            EntityBean bean = (EntityBean) data;
                            int resultstate = bean.getInt("resultstate");
                            String resultdesc = bean.getString("resultdesc");
                            EntityBean result = bean.getBean("result");
                               if (resultstate == 1){
                                   mView.refreshInfoData(result);
                               }else {
                                   // As with the report, a failed state shows the server's message
                                   // instead of refreshing.
                                   DZZWTools.showToast(mContext, resultdesc, Toast.LENGTH_SHORT);
                               }

                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        DZZWTools.showToast(mContext, "网络出错了，请稍后再试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFinished(String key, String service) {

                    }
                });
    }
}
