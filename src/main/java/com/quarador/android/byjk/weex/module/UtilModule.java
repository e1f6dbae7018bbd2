/*
 * A Weex module that lets JavaScript call a backend service. The JSON parameter string is parsed
 * into an EntityBean and sent through LoadDataManager.callService2. The response object is turned
 * back into JSON for the JavaScript callback. okbhttp is the same call with the waiting dialog
 * turned off.
 */
package com.quarador.android.byjk.weex.module;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.plugins.dealsituation.cache.JsonUtils;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Type;

/**
 * 公用方法
 */

public class UtilModule extends WXModule {

    /**
     * A static Gson shared by all module instances. json2Object creates it on first use.
     */
    private static Gson gson;

    @JSMethod(uiThread = true)
    public void okbhttpWithDialog(int isLoading,String action,String serviceName,String entityBean,final JSCallback jsCallbackFailed){
        // If action or serviceName is null or empty, nothing happens: no dialog, no request, and
        // the callback is never invoked.
        if (action!=null&&!action.isEmpty()&&serviceName!=null&&!serviceName.isEmpty()){
            // Only an isLoading of 1 shows the dialog. onFinished dismisses it under the same
            // test, so showing and dismissing stay paired.
            if(isLoading==1){
                DZZWTools.showWaitDialog(mWXSDKInstance.getContext());
            }

            EntityBean parm= json2Object(entityBean);

            LoadDataManager.getInstance().callService2(null, action, serviceName, parm, new LoadDataManager.OnRequestCallListener2() {
                @Override
                public void onSuccess(String s, String s1, Object o) {
                    if(jsCallbackFailed !=null){
                        // On success JavaScript gets the response as a JSON string. onError
                        // invokes with null, so a null argument is how the page tells that the
                        // call failed.
                        jsCallbackFailed.invoke(JsonUtils.toJson(o));

                    }
                }

                @Override
                public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {
                    if(jsCallbackFailed !=null){
                        jsCallbackFailed.invoke(null);
                    }
                }

                @Override
                public void onFinished(String s, String s1) {
                    if(isLoading==1){
                        DZZWTools.dismissDialog();
                    }
                }
            });
        }
    }

    @JSMethod(uiThread = true)
    public void okbhttp(String action, String serviceName, String entityBean, final JSCallback jsCallbackFailed){
        okbhttpWithDialog(0,action,serviceName,entityBean,jsCallbackFailed);
    }

    public static EntityBean json2Object(String jsonString){
        if(gson == null){
            gson = new Gson();
        }
        // The TypeToken supplies EntityBean as the target type, so Gson builds that class from the
        // string.
        Type listType = new TypeToken<EntityBean>(){}.getType();
        return gson.fromJson(jsonString, listType);
    }
}
