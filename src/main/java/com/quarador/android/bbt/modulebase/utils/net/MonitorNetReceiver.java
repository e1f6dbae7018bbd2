/*
 * Receives connectivity broadcasts and turns them into listener calls on the MonitorNetState
 * singleton. Every event ends in either a connected or a disconnected notification, and a
 * connected Wi-Fi or mobile network also triggers a network-type notification. MonitorNetState
 * creates and registers this receiver.
 */
package com.quarador.android.bbt.modulebase.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * 监听网络状态的广播
 */
public final class MonitorNetReceiver extends BroadcastReceiver {

    private static final String TAG = "MonitorNetReceiver";

    private final Handler mHandler;

    MonitorNetReceiver() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) return;
        // The active network is read inside the task posted to the main thread, so listeners run
        // there and see the state at that moment, not at broadcast time.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchNetworkState(connectivityManager.getActiveNetworkInfo());
            }
        });
    }

    private void dispatchNetworkState(NetworkInfo networkInfo) {
        if (networkInfo == null) {
            MonitorNetState.monitor().notifyAllReceiverDisConnectioned();
        } else {
            // A network that is present but unavailable counts as disconnected.
            if (!networkInfo.isAvailable()) MonitorNetState.monitor().notifyAllReceiverDisConnectioned();
            else {
                MonitorNetState.monitor().notifyAllReceiverConnectioned();
                notifyNetwrokType(networkInfo.getType());
            }
        }
    }

    private void notifyNetwrokType(final int type) {
        // Network types other than Wi-Fi and mobile get the connected call but no type call.
        if (type == ConnectivityManager.TYPE_WIFI) {
            MonitorNetState.monitor().notifyAllNetTypeConnectioned(true);
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            MonitorNetState.monitor().notifyAllNetTypeConnectioned(false);
        }
    }
}
