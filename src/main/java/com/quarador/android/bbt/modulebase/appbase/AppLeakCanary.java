package com.quarador.android.bbt.modulebase.appbase;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

/**
 * APP 内存检测类
 * <p>
 */

public final class AppLeakCanary {

    /**
     * Holder class: the instance is built on the first getInstance() call, and class
     * initialization makes that happen exactly once.
     */
    private static final class SingleTon {
        private static final AppLeakCanary APP_LEAK_CANARY = new AppLeakCanary();
    }

    private RefWatcher mRefWatcher = null;

    public static AppLeakCanary getInstance() {
        return SingleTon.APP_LEAK_CANARY;
    }

    /**
     * 注册
     *
     * @param application com.android.application 子类
     */
    public void register(Application application) {
        if (LeakCanary.isInAnalyzerProcess(application)) {
            /**
             * This process is dedicated to LeakCanary for heap analysis.
             * You should not init your app in this process.
             */
            mRefWatcher = RefWatcher.DISABLED;
        } else {
            mRefWatcher = LeakCanary.install(application);
        }
    }

    public void watch(Object obj) {
        // Null until register() runs, so watch() before registration does nothing.
        if (mRefWatcher != null) {
            mRefWatcher.watch(obj);
        }
    }

    public RefWatcher getRefWather() {
        return mRefWatcher;
    }

}
