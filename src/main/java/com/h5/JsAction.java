/*
 * Base class for native actions run from page messages: the dispatcher sets the Handler, then
 * calls handleAction, and subclasses reply through callback.
 */
package com.h5;

import android.os.Handler;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.solmera.app.QuaradorWeexFatherActivity;

public abstract class JsAction {
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void callback(final WebView webView, final String callback, final Object result) {
        // The reply is silently dropped unless every argument is non-null, the callback name is
        // non-empty, and setHandler was called first.
        if (webView != null && result != null && callback != null && !"".equals(callback) && handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //return message by json
                    String resultStr = "";
                    if (result != null)
                        resultStr = JSON.toJSONString(result);
                    // For example, callback "cb" yields "javascript:cb({...})", loaded on the
                    // handler's thread.
                    String url = "javascript:" + callback + "(" + resultStr + ")";
                    webView.loadUrl(url);
                }
            });
        }
    }

    public abstract void handleAction(WebView webView, QuaradorWeexFatherActivity context, JsMessage msg);
}
