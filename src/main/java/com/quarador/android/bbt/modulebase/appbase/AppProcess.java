/*
 * Process helpers. getCurrentProcessName finds this process's name by matching the PID captured at
 * class load against the system's running-process list. exitBbProcess finishes every activity and
 * then ends the process on the main thread after a short delay. gc asks the runtime for a
 * collection and finalization. getCurrentProcessName needs AppContext.register to have run first,
 * because it reads the system service through AppContext.get().
 */
package com.quarador.android.bbt.modulebase.appbase;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quarador.android.bbt.modulebase.utils.app.ActivityUtil;

import java.util.List;

/**
 * 进程辅助类
 * <p>
 */
public final class AppProcess {

    /**
     * bb 进程名
     */
    public static final String BB_PROCESS_NAME = "com.quarador.android.bbt";
    /**
     * 进程PID
     */
    public static final int PID = android.os.Process.myPid();

    /**
     * 当前进程
     *
     * @return 进程名。
     */
    public static String getCurrentProcessName() {
        // Precondition: AppContext.get() must already be registered, since it is dereferenced here
        // without a check.
        ActivityManager am = (ActivityManager) (AppContext.get().getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppInfo = am.getRunningAppProcesses();
            if (runningAppInfo != null && runningAppInfo.size() > 0) {
                int pid = PID;
                for (ActivityManager.RunningAppProcessInfo info : runningAppInfo) {
                    if (info != null && info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        // Returns an empty string, never null, when the service, the process list or a matching
        // PID is missing.
        return "";
    }

    /**
     * 退出BB进程
     */
    public static void exitBbProcess() {
        // The work is posted to the main looper with a 200 ms delay so that finishAllAcivity runs
        // on the UI thread. Activities are finished before killProcess, and System.exit is reached
        // only if the process has not already ended.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.finishAllAcivity(); // 关闭现有的所有Activity
                android.os.Process.killProcess(android.os.Process.myPid()); // 结束当前进程
                System.exit(0); // 最后退出虚拟机
            }
        }, 200L);
    }

    /**
     * These calls are requests only; neither System.gc nor runFinalization guarantees that
     * anything is collected.
     */
    public static void gc() {
        System.gc();
        System.runFinalization();
    }

}
