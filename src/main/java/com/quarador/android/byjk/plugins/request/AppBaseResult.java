/*
 * Callback RequestThread uses to report success, failure and completion.
 */
package com.quarador.android.byjk.plugins.request;

/**
 * 用于接收服务器数据的返回数据
 */
public interface AppBaseResult {
    void onSuccess(Object result);
    void onFailed(String message);
    void onFinish();
}
