/*
 * Listens for an app-internal broadcast that shuts the app down. When the broadcast arrives, it
 * finishes every activity held in AppStack's list, newest first, and then kills its own process. A
 * single static receiver instance makes repeated registration a no-op, and unregistering clears
 * that instance so a later register creates a new one.
 */
package com.quarador.android.splatweex.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;

import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.LinkedList;

public final class SPlatKillerSelf extends BroadcastReceiver {
    private static final String ACTION_SPLAT_KILLER_SELF = "splat.action.killer_self";
    private static final String TAG = "SPlatKillerSelf";
    private static SPlatKillerSelf sKillerSelfTask;

    private SPlatKillerSelf() {
    }

    public static void registerKillerSelf(@NonNull Application cxt) {
        if (sKillerSelfTask == null) {
            sKillerSelfTask = new SPlatKillerSelf();
            IntentFilter killerFilter = new IntentFilter(ACTION_SPLAT_KILLER_SELF);
            // From Android 13, dynamic receivers must declare whether they are exported;
            // NOT_EXPORTED limits delivery to broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                cxt.registerReceiver(sKillerSelfTask, killerFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                cxt.registerReceiver(sKillerSelfTask, killerFilter);
            }
        }
    }

    public static void unRegisterKillerSelf(@NonNull Application cxt) {
        if (sKillerSelfTask != null) {
            cxt.unregisterReceiver(sKillerSelfTask);
            // Clearing the field lets a later registerKillerSelf call register again, and makes a
            // second unregister call do nothing.
            sKillerSelfTask = null;
        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PrintLog.e(TAG, "接到自杀通知");
        LinkedList<Activity> appTasks = AppStack.getInstance().getCurrentAppStack();
        // removeLast shrinks the list obtained from AppStack, so the loop ends when the list is
        // empty; activities are finished from the most recent down.
        while (appTasks.size() > 0) {
            Activity activity = appTasks.removeLast();
            if (activity != null)
                activity.finish();

        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
