/*
 * Writes one log line for each host-screen lifecycle callback, each Weex render success and each
 * Weex exception, all prefixed with the name fixed at construction. Callers must invoke the
 * matching method from their own callbacks. The class keeps no state other than that name.
 */
package com.solmera.app;

import android.app.Activity;
import android.util.Log;

import com.taobao.weex.WXSDKInstance;

/**
 * 调试模式下记录 Weex 页面的生命周期、渲染结果和异常（写入日志）
 */
public class WXAnalyzerDelegate {

    private static final String TAG = "WXAnalyzer";
    private final String mName;

    public WXAnalyzerDelegate(Activity activity) {
        // A null activity gives an empty prefix, so messages start with a space instead of
        // throwing.
        mName = activity == null ? "" : activity.getClass().getSimpleName();
    }

    public void onCreate() {
        Log.d(TAG, mName + " onCreate");
    }

    public void onStart() {
        Log.d(TAG, mName + " onStart");
    }

    public void onResume() {
        Log.d(TAG, mName + " onResume");
    }

    public void onPause() {
        Log.d(TAG, mName + " onPause");
    }

    public void onStop() {
        Log.d(TAG, mName + " onStop");
    }

    public void onDestroy() {
        Log.d(TAG, mName + " onDestroy");
    }

    public void onWeexRenderSuccess(WXSDKInstance instance) {
        // A null instance is logged as the text "null".
        Log.d(TAG, mName + " render success: " + (instance == null ? null : instance.getBundleUrl()));
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        Log.e(TAG, mName + " exception " + errCode + ": " + msg);
    }
}
