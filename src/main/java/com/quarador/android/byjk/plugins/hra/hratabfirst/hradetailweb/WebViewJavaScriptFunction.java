/*
 * Single-method callback for page scripts, passing a string tag.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst.hradetailweb;

/**
 * 描述：前端界面js接口
 */
public interface WebViewJavaScriptFunction {

    public void onJsFunctionCalled(String tag);

}
