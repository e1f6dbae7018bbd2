/*
 * Registers, unregisters and sends broadcasts against the application context from
 * AppContext.get(), either in-process through LocalBroadcastManager or system-wide through the
 * Context methods. A receiver must be unregistered with the method of the same kind it was
 * registered with, since the two kinds keep separate registrations.
 */
package com.quarador.android.bbt.modulebase.utils;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

/**
 * 广播发出工具
 * 有提供全局广播注册和本地广播注册
 */
public final class ReceiverUtil {
    public static final String RECEIVER_UTIL = "receiver_util";

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        LocalBroadcastManager localBroadMgr = LocalBroadcastManager.getInstance(AppContext.get());
        localBroadMgr.registerReceiver(receiver, intentFilter);
    }

    public static void unRegisterLocalReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager localBroadMgr = LocalBroadcastManager.getInstance(AppContext.get());
        localBroadMgr.unregisterReceiver(receiver);
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager loccalBroadMgr = LocalBroadcastManager.getInstance(AppContext.get());
        loccalBroadMgr.sendBroadcast(intent);
    }

    /**
     * Unlike sendLocalBroadcast, which queues delivery, this runs matching receivers on the
     * calling thread before returning.
     */
    public static void sendLocalBroadcastSync(Intent intent) {
        LocalBroadcastManager loccalBroadMgr = LocalBroadcastManager.getInstance(AppContext.get());
        loccalBroadMgr.sendBroadcastSync(intent);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter intFilter) {
        // Null arguments are ignored here and in the other global methods, while the local methods
        // pass them on unchecked.
        if (intFilter == null || receiver == null) return;
        AppContext.get().registerReceiver(receiver, intFilter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null) return;
        AppContext.get().unregisterReceiver(receiver);
    }

    public static void sendBroadcast(Intent intent) {
        if (intent == null) return;
        AppContext.get().sendBroadcast(intent);
    }

}
