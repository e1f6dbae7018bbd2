package com.quarador.android.byjk.advertisement.admanager;

/**
 * Function : 请求广告数据的监听.
 */
public interface ADIndexCallback {

    /**
     * 请求广告数据成功
     */
    void onSuccess();

    /**
     * 请求广告数据失败
     */
    void onFail();
}
