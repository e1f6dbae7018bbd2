/*
 * Base for the application-like object that Tinker forwards Application callbacks to. Its onCreate
 * first runs the library's own setup, then stores the global context that the rest of the app
 * reads through AppUtil.
 */
package com.quarador.common.baseapp;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.quarador.common.utils.AppUtil;
import com.tencent.tinker.entry.DefaultApplicationLike;

/**
 * Tinker 代理的应用生命周期基类：TinkerApplication 按类名创建子类，
 * 并把 Application 的 attachBaseContext / onCreate 转给它
 */
public class BaseAppLike extends DefaultApplicationLike {

    public BaseAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                       long applicationStartElapsedTime, long applicationStartMillisTime,
                       Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
    }

    /**
     * 先保存全局上下文，子类的初始化（读缓存、取版本号等）都依赖 AppUtil.getContext()
     */
    @Override
    public void onCreate() {
        // Subclass overrides must call this before their own setup; otherwise AppUtil.getContext
        // is filled only by its reflective fallback.
        super.onCreate();
        AppUtil.init(getApplication());
    }

    /**
     * 注册 Activity 生命周期回调
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // This class is not itself an Application, so the callbacks are registered on the real
        // Application it wraps.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }
}
