package com.quarador.android.bbt.modulebase.utils.net;

/**
 * 网络监听的实现策略
 */
public interface NetCallback {

    /**
     * 有网络切换监听
     */
    interface NetStateChangeListener extends NetConnectionedChangeListener {
        //监听到实时网络下线
        void onNetDisConnectioned();
    }

    /**
     * 有网络连接监听
     */
    interface NetConnectionedChangeListener extends NetCallback {
        //监听到实时网络上线
        void onNetConnectioned();
    }

    /**
     * 网络类型
     */
    interface NetTypeChangeListener extends NetCallback {
        //当前为Wifi状态
        void wifiNetState();
        //当前为移动网络状态
        void mobileNetState();
    }
}
