/*
 * Broadcast receiver for connectivity changes. It checks whether an active network is available
 * and, when none is, shows a short toast saying the phone has no network.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * [描述]:判断网络开关
 */
public class ConnectivityBroadcast extends BroadcastReceiver {

    private static final String TAG = ConnectivityBroadcast.class.getSimpleName();

    NetworkInfo.State wifiState = null;

    NetworkInfo.State mobileState = null;

    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";


    @Override
    public void onReceive(Context context, Intent intent) {
        // 获得网络连接服务

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The action is compared ignoring case, and any other action is ignored.
        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
            boolean flag = isNetworkConnected(context);
            if (!flag) {
                Toast.makeText(context, "手机没有任何网络...", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Returns false for a null context or when there is no active network. Otherwise it reports
     * whether the active network is available.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

}
