package com.quarador.android.byjk.plugins.hra.hratabfirst.hradetailweb;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * The health-check introduction page opened from the booking banner. Besides the "bb" bridge the
 * page can call window.android.onJsFunctionCalled(tag); "close" (or "back") ends the screen.
 * It runs on the system WebView.
 */
public class HraDetailX5webActivity extends HraDetailWebActivity implements WebViewJavaScriptFunction {

    public static final String JS_OBJECT = "android";

    @Override
    public void init() {
        super.init();
        WebView webView = getWebView();
        if (webView != null) {
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void onJsFunctionCalled(String tag) {
                    HraDetailX5webActivity.this.onJsFunctionCalled(tag);
                }
            }, JS_OBJECT);
        }
    }

    @Override
    public void onJsFunctionCalled(final String tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("close".equals(tag) || "back".equals(tag)) {
                    finish();
                }
            }
        });
    }
}
