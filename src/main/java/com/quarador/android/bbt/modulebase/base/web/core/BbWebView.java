package com.quarador.android.bbt.modulebase.base.web.core;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The module's WebView. Instances are set up by InitedWebView and pooled by WebViewPool.
 */
public class BbWebView extends WebView {

    public BbWebView(Context context) {
        super(context);
    }

    public BbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BbWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
