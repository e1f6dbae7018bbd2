/*
 * Lets Weex JavaScript start a payment. A JSON string is parsed into a string map, its payurl and
 * paytype entries are checked, and both are handed to PayDelegate together with the JavaScript
 * callback. This module never invokes the callback itself.
 */
package com.quarador.android.splatweex.module;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.quarador.android.splatweex.module.pay.PayDelegate;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class BYPayModule extends WXModule {
    private static final String TAG = "BYPayModule";

    @JSMethod(uiThread = true)
    public void toPayFromUrl(String payInfo,JSCallback callback){
        ArrayMap<String, String> payBean = (ArrayMap<String, String>) JsonUtil.fromJson(payInfo, new TypeToken<ArrayMap<String, String>>() {}.getType());
        if(payBean!=null){
            String payurl = payBean.get("payurl");
            String paytype = payBean.get("paytype");
            // A missing or empty entry ends the call silently, and so does a null parse result, so
            // the script's callback is never invoked in those cases.
            if (TextUtils.isEmpty(payurl) || TextUtils.isEmpty(paytype)){
                return;
            }
            PayDelegate.registerJsCallback(payurl,paytype,callback);
        }
    }

}
