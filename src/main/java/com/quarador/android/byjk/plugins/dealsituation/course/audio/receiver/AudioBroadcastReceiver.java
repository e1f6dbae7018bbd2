/*
 * Turns screen-off, screen-on and one custom lock broadcast into PlayService commands that carry
 * the same action string, and logs each one. Actions that are null, empty or not matched are
 * dropped.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quarador.android.byjk.plugins.dealsituation.course.audio.service.PlayService;
import com.quarador.common.utils.PrintLog;

/**
 * des:用来接收来自通知栏或者锁屏页面等发送的通知
 */
public class AudioBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // This check has to run before the switch, because switching on a null String throws a
        // NullPointerException.
        if (action == null || action.length() <= 0) {
            return;
        }
        switch (action) {
            //锁屏的时候会发送该广播
            case Intent.ACTION_SCREEN_OFF:
                PlayService.startCommand(context, Intent.ACTION_SCREEN_OFF);
                PrintLog.e("","AudioBroadcastReceiver---当屏幕灭了");
                break;
            case Intent.ACTION_SCREEN_ON:
                PlayService.startCommand(context, Intent.ACTION_SCREEN_ON);
                PrintLog.e("","AudioBroadcastReceiver---当屏幕亮了");
                break;
            // A custom action string. It must match the sender exactly, and this receiver only
            // gets it if it is registered for it.
            case "cn.ycbjie.lock":
                //发送来自锁屏的广播
                PlayService.startCommand(context, "cn.ycbjie.lock");
                PrintLog.e("","AudioBroadcastReceiver---LOCK_SCREEN");
                break;
            default:
                break;
        }
    }
}
