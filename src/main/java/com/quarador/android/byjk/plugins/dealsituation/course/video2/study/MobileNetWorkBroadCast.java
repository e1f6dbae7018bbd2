/*
 * A broadcast receiver that, on each delivery, reads the current Wi-Fi and mobile connection
 * states from ConnectivityManager. It tells its callback whether the device is now on mobile data
 * or on Wi-Fi. When neither is connected, or the states can't be read, nothing is called.
 * Registering the receiver for network broadcasts happens in the code that creates it.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.study;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 移动网络的在网络连接过程中状态改变通知
 */
public class MobileNetWorkBroadCast extends BroadcastReceiver {

    private NetWorkStateCallback mCallback;

    /**
     * The callback may be null; every call on it is guarded.
     */
    public MobileNetWorkBroadCast(NetWorkStateCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager, no state is read and no callback fires.
        if (cm != null) {
            NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                wifiState = wifiNetworkInfo.getState();
            }
            NetworkInfo mobileNetWorkInfor = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetWorkInfor != null) {
                mobileState = mobileNetWorkInfor.getState();
            }
            // The branches are checked in order. Mobile is reported only when both states are
            // known, Wi-Fi isn't connected and mobile is. When both are known and neither is
            // connected, the middle branch deliberately does nothing. Wi-Fi is reported whenever
            // it is connected, even when the mobile state is unknown.
            if (wifiState != null && mobileState != null
                    && NetworkInfo.State.CONNECTED != wifiState
                    && NetworkInfo.State.CONNECTED == mobileState) {
                //手机网络连接成功
                if (mCallback != null) {
                    mCallback.mobileState();
                }
            } else if (wifiState != null && mobileState != null && NetworkInfo.State.CONNECTED != wifiState && NetworkInfo.State.CONNECTED != mobileState) {
                //手机没有任何的网络
            } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
                //无线网络连接成功
                if (mCallback != null) {
                    mCallback.wifiState();
                }
            }
        }
    }

    public interface NetWorkStateCallback {
        void mobileState();

        void wifiState();
    }
}
