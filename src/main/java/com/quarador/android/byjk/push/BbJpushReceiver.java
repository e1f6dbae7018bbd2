/*
 * Receives JPush broadcasts and dispatches on the intent action. Only a tapped notification leads
 * to real work, and it is handed to a new BbJpushHelper. Registration, custom messages,
 * notification arrival, rich-push callbacks and connection changes are only logged. Any exception
 * during handling is caught and logged, so onReceive never throws.
 */
package com.quarador.android.byjk.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.quarador.common.utils.PrintLog;

/**
 * 极光接受广播
 */

public class BbJpushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";
    /**
     * Counts onReceive calls on this instance only. It is logged before it is incremented, so the
     * first call logs 0.
     */
    private  int receiveCount = 0;


    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            //记录接收次数
            PrintLog.d(TAG,"AAA:"+receiveCount );
            receiveCount ++;

            // The bundle may be null when the intent carries no extras. Branches that read it
            // would then throw, and the catch below absorbs that.
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {  //用户注册SDK
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                PrintLog.d(TAG, "JPush用户注册成功");

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {  //接受到推送下来的自定义消息
                PrintLog.d(TAG, "接受到推送下来的自定义消息");

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {  //接受到推送下来的通知
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                PrintLog.d(TAG, "接受到推送下来的通知");

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {  //用户点击打开了通知
                    // Only this branch does any work beyond logging.
                    PrintLog.d(TAG, "用户点击打开了通知");
                    //打开自定义的Activity
                    openNotification(context, bundle);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(action)) {  //用户收到到RICH PUSH CALLBACK
                PrintLog.d(TAG, "富文本吗");

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(action)) {
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                PrintLog.d(TAG, "CONNECTION_CHANGE");

            }
        } catch (Exception e) {
            PrintLog.d(TAG, "e:"+e.toString());
        }
    }

    /**
     * 打开通知
     * @param context
     * @param bundle
     */
    private void openNotification(Context context, Bundle bundle) {
       // A fresh helper is made each time, which is enough because BbJpushHelper keeps no instance
       // state.
       BbJpushHelper helper = new BbJpushHelper();
       helper.openNotification(context,bundle);
    }

}
