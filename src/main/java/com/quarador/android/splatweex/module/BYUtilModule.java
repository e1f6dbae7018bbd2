/*
 * Bridges Weex JavaScript to native networking, toasts and user-session caching. The okb path
 * parses the JSON params into an EntityBean and sends it through LoadDataManager. The okc path
 * encrypts the raw params string with DataEnDn2 and sends it through WXRequest. Both answer the
 * script with the response as JSON, or null on error, and can show a wait dialog that is closed in
 * onFinished. bbRequest and notifyUserChangeToService instead answer 1 when resultstate is 1,
 * after caching user data through SPlatUserInfor, and the JSON response otherwise. toLogin and
 * checkUpUser build the device-plus-encrypted-user request.
 */
package com.quarador.android.splatweex.module;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.bbt.modulebase.utils.alert.DZZWTools;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.splatweex.app.SPlatCheckUpUser;
import com.quarador.android.splatweex.mode.SPlatUserInfor;
import com.quarador.android.splatweex.request.WXRequest;
import com.quarador.android.util.Assist;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.solmera.app.ende.DataEnDn2;
import com.solmera.app.ende.DeviceID;

import java.lang.reflect.Type;

public class BYUtilModule extends WXModule {
    private static final String TAG = "BYUtilModule";

    @JSMethod(uiThread = true)
    public void showToast(String msg) {

        // Null or empty messages return before anything is logged or shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        PrintLog.e(TAG, "showToast");

        // The toast uses the context from AppUtil.getContext(), not the Weex instance's context.
        Toast.makeText(AppUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    //okbhttp请求
    @JSMethod(uiThread = true)
    public void okbhttpWithDialog(final int showDialog, String requestUrl, String serviceName, String params, final JSCallback callback) {

        // Both checks run before the dialog is shown, so a rejected call leaves no dialog open.
        // The callback is also never invoked, so the script gets no answer.
        if (requestUrl == null || requestUrl.isEmpty()) return;
        if (serviceName == null || serviceName.isEmpty()) return;

        // Only the value 1 turns the wait dialog on; 0, as passed by okbhttp, or any other number
        // skips it. onFinished uses the same test, so showing and dismissing stay paired.
        if (showDialog == 1) {
            DZZWTools.showWaitDialog(AppUtil.getContext());
        }

        // The params JSON becomes the request bean as is; unlike the okc path, nothing is
        // encrypted here.
        EntityBean reqBean = json2Object(params);

        // The first argument is passed as null, and results arrive only through the listener
        // below.
        LoadDataManager.getInstance().callService(null, requestUrl, serviceName, reqBean, new LoadDataManager.OnRequestCallListener() {

            @Override
            public void onSuccess(String url, String serviceName, Object obj) {

                if (callback != null) {
                    // The whole success object is serialized, so the script receives the server
                    // payload as a JSON string with no resultstate check.
                    String json = JsonUtil.toJson(obj);
                    callback.invoke(json);
                }

            }

            @Override
            public void onError(String url, String serviceName, Throwable error, boolean isOnCallback) {
                if (callback != null) {
                    // Errors are reported as a null argument, which is how the script tells a
                    // failure from a JSON result.
                    callback.invoke(null);
                }
            }

            @Override
            public void onFinished(String url, String serviceName) {
                // Closing the dialog only here gives one dismissal per request instead of one in
                // each outcome branch, and it relies on the manager calling onFinished.
                if (showDialog == 1) {
                    DZZWTools.dismissDialog();
                }
            }

        });

    }

    //okchttp请求
    @JSMethod(uiThread = true)
    public void okchttpWithDialog(final int showDialog, String requestUrl, final String serviceName, String params, final JSCallback callback) {

        if (requestUrl == null || requestUrl.isEmpty()) return;
        if (serviceName == null || serviceName.isEmpty()) return;

        if (showDialog == 1) {
            // This path shows the dialog with the Weex instance's context, while okbhttpWithDialog
            // uses AppUtil's context.
            DZZWTools.showWaitDialog(mWXSDKInstance.getContext());
        }

        EntityBean reqBean = new EntityBean();
        // The raw params string, not a parsed bean, is encrypted and sent as the single encryData
        // field of the request.
        String encryData = DataEnDn2.generatorEncryptRequestBean(params, AppUtil.getContext());
        reqBean.set("encryData", encryData);

        WXRequest.callWeexService(requestUrl, serviceName, reqBean, new LoadDataManagerFather.OnRequestCompleteListener() {

            @Override
            public void onSuccess(String url, String serviceName, Object result) {

                // The result is cast to EntityBean without a check. The resultstate read from it
                // is only logged and does not change what the script receives.
                EntityBean entityBean = (EntityBean) result;

                int mResultCode = entityBean.getInt(ResultConst.RESULT_STATE);

                PrintLog.e(TAG, "resultstate: " + mResultCode);

                if (callback != null) {
                    String json = JsonUtil.toJson(result);
                    callback.invoke(json);
                }

                // Every successful okc response, whatever its resultstate, triggers
                // SPlatCheckUpUser.updateCheckUser() after the script has been answered.
                SPlatCheckUpUser.updateCheckUser();
            }

            @Override
            public void onError(String url, String service, LoadDataManagerFather.ResultType error) {
                if (callback != null) {
                    callback.invoke(null);
                }
                // serviceName here is the outer parameter, because this listener's own argument is
                // named service; that capture is why the parameter is declared final.
                PrintLog.e(TAG, "onError: " +serviceName);
            }

            @Override
            public void onFinished(String url, String serviceName) {
                if (showDialog == 1) {
                    DZZWTools.dismissDialog();
                }
            }
        });
    }

    //okbhttp请求
    @JSMethod(uiThread = true)
    public void okbhttp(String requestUrl, String serviceName, String params, final JSCallback callback) {
        // Passing 0 means no wait dialog is shown.
        okbhttpWithDialog(0, requestUrl, serviceName, params, callback);
    }

    //okc http请求
    @JSMethod(uiThread = true)
    public void okchttp(String requestUrl, String serviceName, String params, final JSCallback callback) {
        PrintLog.e(TAG, "url: "+requestUrl+ " serviceName: "+serviceName +" params: "+params);
        // Works like okbhttp but for the okc path: 0 means no dialog. The log line above prints
        // the params before they are encrypted.
        okchttpWithDialog(0, requestUrl, serviceName, params, callback);
    }

    //bb平台的请求
    @JSMethod(uiThread = true)
    public void bbRequest(String bbServiceUrl, String serviceName, String params, final JSCallback callback) {

        // Unlike the okb and okc paths, no url or serviceName check is made here and no dialog is
        // shown.
        PrintLog.e(TAG, "url: " + bbServiceUrl+ " serviceName: "+serviceName+ " params: "+params);

        EntityBean reqBean = json2Object(params);

        WXRequest.getUserInforService(bbServiceUrl, serviceName, reqBean, new LoadDataManagerFather.OnRequestCompleteListener() {
            @Override
            public void onSuccess(String url, String serviceName, Object result) {
                EntityBean entityBean = (EntityBean) result;
                int mResultCode = entityBean.getInt(ResultConst.RESULT_STATE);

                // On success the script gets the number 1 rather than JSON, so it must check the
                // argument's type: 1 means the user data was cached, a string carries the failure
                // response, and null means the request failed.
                if (mResultCode == ResultConst.RESULT_OK) {
                    // Only the nested result bean is cached, not the whole response.
                    EntityBean resultBean = entityBean.getBean(ResultConst.RESULT);
                    //将用户个人信息缓存到本地
                    SPlatUserInfor.getInstance().cacheUserBasicData(resultBean);

                    if (callback != null) {
                        callback.invoke(ResultConst.RESULT_OK);
                    }
                }else{
                    if (callback != null) {
                        String json = JsonUtil.toJson(entityBean);
                        callback.invoke(json);
                    }
                }
            }

            @Override
            public void onError(String url, String serviceName, LoadDataManagerFather.ResultType error) {
                if (callback != null) {
                    callback.invoke(null);
                }

            }

            @Override
            public void onFinished(String url, String serviceName) {

            }

        });

    }

    @JSMethod(uiThread = true)
    public void notifyUserChangeToService(String url, String serviceName, final JSCallback callback) {

        // The login request is built by toLogin from the current UserInfor data; url and
        // serviceName come from the script unchecked.
        toLogin(url, serviceName, new LoadDataManagerFather.OnRequestCompleteListener() {

            @Override
            public void onSuccess(String url, String serviceName, Object result) {
                EntityBean entityBean = (EntityBean) result;
                int mResultCode = entityBean.getInt(ResultConst.RESULT_STATE);

                // Uses the same answer convention as bbRequest: 1 after the login sign is cached,
                // the full response as JSON otherwise, and null on error.
                if (mResultCode == ResultConst.RESULT_OK) {

                    //缓存用户登录标记
                    SPlatUserInfor.getInstance().cacheUserSign();

                    if (callback != null) {
                        callback.invoke(ResultConst.RESULT_OK);
                    }
                }else {
                    if (callback != null) {
                        String json = JsonUtil.toJson(entityBean);
                        callback.invoke(json);
                    }
                }

            }

            @Override
            public void onError(String url, String serviceName, LoadDataManagerFather.ResultType error) {
                if (callback != null) {
                    callback.invoke(null);
                }

            }

            @Override
            public void onFinished(String url, String serviceName) {

            }
        });

    }

    //JSON -> EntityBean
    public static EntityBean json2Object(String json) {

        // The anonymous TypeToken subclass carries the EntityBean type to JsonUtil.fromJson.
        Type listType = new TypeToken<EntityBean>() {
        }.getType();

        EntityBean eBean = (EntityBean) JsonUtil.fromJson(json, listType);

        return eBean;
    }

    //EntityBean -Json
    public static String entityBean2Json(EntityBean data) {
        String json = JsonUtil.toJson(data);
        return json;
    }

    /**
     * Keys and values read from server responses: resultstate holds the status code, result holds
     * the payload bean, and 1 marks success.
     */
    private static class ResultConst {
        static final String RESULT_STATE = "resultstate";
        static final String RESULT_DESC = "resultdesc";
        static final String RESULT = "result";
        static final int RESULT_OK = 1;
        static final int AUTH_FAILED = 4004;
    }

    /**
     * 用户通知重新登录到平台
     */
    private void toLogin(String requestUrl, String serviceName,
                         LoadDataManagerFather.OnRequestCompleteListener callListener) {

        EntityBean reqBean = new EntityBean();

        // Device data is serialized to a JSON string and stored under devicebean as text, not as a
        // nested bean.
        EntityBean deviceBean = new EntityBean();
        deviceBean.set("deviceid", DeviceID.getDeviceId(AppUtil.getContext()));
        // Here appname is the fixed text BY, whereas checkUpUser sends the version name in this
        // field.
        deviceBean.set("appname", "BY");
        deviceBean.set("appver", Assist.getVersionCode(AppUtil.getContext()));
        deviceBean.set("mobilemodel", "android");

        reqBean.set("devicebean", entityBean2Json(deviceBean));

        // userMap is only logged; the user fields below are read from UserInfor, not from this
        // map.
        ArrayMap<String, String> userMap = SPlatUserInfor.getInstance().getUserBean();
        PrintLog.e(TAG, "userMap: "+ userMap);

            EntityBean userBean = new EntityBean();
            userBean.set("userid", UserInfor.getInstance().getUserid());
            userBean.set("userzone", UserInfor.getInstance().getManagerzoneno());
            userBean.set("userexampic", UserInfor.getInstance().getUserExamPic());
            userBean.set("userpic", UserInfor.getInstance().getUserHeadIcon());
            // The display name prefers a non-empty getPersonname() and falls back to
            // getUserName(). For example, an empty personname with username abc sends abc.
            userBean.set("username", !TextUtils.isEmpty(UserInfor.getInstance().getPersonname()) ? UserInfor.getInstance().getPersonname() : UserInfor.getInstance().getUserName());
            userBean.set("cardno", UserInfor.getInstance().getUsersfzh());
            userBean.set("mobile", UserInfor.getInstance().getUserphone());

            // The user bean is encrypted as a whole into encryData, while the device bean stays as
            // plain JSON text.
            reqBean.set("encryData", DataEnDn2.generatorEncryptRequestBean(userBean, AppUtil.getContext()));

        // The caller's listener is passed straight through, so response handling stays with
        // notifyUserChangeToService.
        WXRequest.callServiceReloginWeex(requestUrl, serviceName, reqBean, callListener);
    }

    /**
     * 自动检查用户信息更新
     */
    public static void checkUpUser(String requestUrl,
                                   LoadDataManagerFather.OnRequestCompleteListener callListener){

        // Builds the same request shape as toLogin, but appname carries the version name and the
        // service name is fixed to studyLogin. Being static, it needs no module instance.
        EntityBean reqBean = new EntityBean();

        EntityBean deviceBean = new EntityBean();
        deviceBean.set("deviceid", DeviceID.getDeviceId(AppUtil.getContext()));
        deviceBean.set("appname", Assist.getVersionName(AppUtil.getContext()));
        deviceBean.set("appver", Assist.getVersionCode(AppUtil.getContext()));
        deviceBean.set("mobilemodel", "android");

        reqBean.set("devicebean", entityBean2Json(deviceBean));

        EntityBean userBean = new EntityBean();
        userBean.set("userid", UserInfor.getInstance().getUserid());
        userBean.set("userzone", UserInfor.getInstance().getManagerzoneno());
        userBean.set("userexampic", UserInfor.getInstance().getUserExamPic());
        userBean.set("userpic", UserInfor.getInstance().getUserHeadIcon());
        userBean.set("username", !TextUtils.isEmpty(UserInfor.getInstance().getPersonname()) ? UserInfor.getInstance().getPersonname() : UserInfor.getInstance().getUserName());
        userBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        userBean.set("mobile", UserInfor.getInstance().getUserphone());

        PrintLog.e(TAG, "bean: " + userBean);
        reqBean.set("encryData", DataEnDn2.generatorEncryptRequestBean(userBean, AppUtil.getContext()));
        WXRequest.callServiceReloginWeex(requestUrl, "studyLogin", reqBean, callListener);
    }
}
