/*
 * Static helpers to connect an Activity to AudioService. A plain connect binds with auto-create,
 * so the service exists only while it is bound. The background variant first starts the service if
 * the service reports that it has not been started. A started service keeps running after the
 * Activity unbinds, until it stops itself. A private helper can also check the system's
 * running-service list for AudioService by class name.
 */
package com.quarador.android.bbt.modulemedia.audio.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.util.List;

/**
 * 音频服务帮助类
 */
public final class AudioHelper {
    private static final String TAG = "AudioHelper";

    /**
     * bindService failures are caught and logged, so the connection callback may never fire.
     */
    public static void connectAudioService(@NonNull Activity target, @NonNull ServiceConnection serviceConnection) {
        Intent intent = new Intent(target, AudioService.class);
        try {
            target.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting before binding keeps playback alive after unbind. The timestamps log only how long
     * the bindService call itself took, not the time until the connection arrives.
     */
    public static void connectBackgroundAudioService(@NonNull Activity target, @NonNull ServiceConnection serviceConnection) {
        if (!AudioService.isStartServiced()) {
            Intent intent = new Intent(target, AudioService.class);
            try {
                target.startService(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long delay = System.currentTimeMillis();
        connectAudioService(target, serviceConnection);
        long delay2 = System.currentTimeMillis();
        PrintLog.e(TAG, "delay:" + (delay2 - delay));
    }

    /**
     * Scans at most 100 running services and matches on the AudioService class name. It returns
     * false when the ActivityManager or the list is null or empty.
     */
    private static boolean audioServiceIsRunning(@NonNull Context context) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            List<ActivityManager.RunningServiceInfo> serviceInfos = manager.getRunningServices(100);
            if (serviceInfos != null && serviceInfos.size() > 0) {
                String audioServiceName = AudioService.class.getName();
                for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
                    ComponentName componentName = serviceInfo.service;
                    if (componentName != null && TextUtils.equals(audioServiceName, componentName.getClassName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
