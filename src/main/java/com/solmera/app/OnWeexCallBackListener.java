package com.solmera.app;

/**
 * 页面重新回到前台时通知 Weex 页面
 */
public interface OnWeexCallBackListener {
    void onCallBack();
}
