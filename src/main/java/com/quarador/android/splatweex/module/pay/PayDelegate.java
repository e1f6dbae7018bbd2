/*
 * Hands a Weex payment request to a WebView payment screen and reports the outcome back to script.
 * registerJsCallback keeps the callback in a static field and starts WebPayActivity;
 * notifyJsResult, run when that activity finishes, sends the result map as JSON and then clears
 * the callback.
 */
package com.quarador.android.splatweex.module.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.bbt.modulebase.utils.JsonUtil;
import com.taobao.weex.bridge.JSCallback;

/**
 * @desc 支付代理
 */

public class PayDelegate {

    /**
     * Only one pending callback is held, so a second registration before the first finishes
     * replaces it and the earlier caller gets no result.
     */
    private static JSCallback sJSCallback;

    public static void registerJsCallback(String payUrl, String payType, JSCallback jsCallback){

        sJSCallback = jsCallback;

        Context context = AppContext.get();

        Intent intent = new Intent(context, WebPayActivity.class);

        intent.putExtra("pay_url", payUrl);

        intent.putExtra("pay_type", payType);

        // Started from the top activity rather than the application context, which would need
        // FLAG_ACTIVITY_NEW_TASK.
        AppStack.getInstance().getStackTop().startActivity(intent);
    }

    public static void notifyJsResult(boolean payState, String tradeNo, boolean isWxh5){

        ArrayMap<String, Object> resultMap = new ArrayMap<>();

        resultMap.put("pay_state", payState);

        resultMap.put("os_type", "Android");

        resultMap.put("pay_type", isWxh5 ? "wxh5" : "alih5");

        resultMap.put("trade_no", tradeNo);

        if(sJSCallback != null){

            sJSCallback.invoke(JsonUtil.toJson(resultMap));

            // Cleared after the first invoke, so further notifyJsResult calls send nothing until
            // another registration.
            sJSCallback = null;

        }
    }


}
