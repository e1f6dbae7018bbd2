/*
 * Tinker application shell: it names BYJKAppLike as the delegate Tinker creates, and adds Weex
 * setup in onCreate and Weex activity cleanup in onTerminate.
 */
package com.quarador.android.byjk.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * App启动类
 */
public class BYJKApp extends TinkerApplication {
    private final WXDelegate mWXDelegate;

    public BYJKApp() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.quarador.android.byjk.app.BYJKAppLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
        mWXDelegate = new WXDelegate();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), because the delegate's onCreate registers the AppContext
        // that WXDelegate reads.
        mWXDelegate.onCreate();
    }

    @Override
    public void onTerminate() {
        mWXDelegate.onTerminate();
        super.onTerminate();
    }

    public WXDelegate getWXDelegate() {
        return mWXDelegate;
    }
}
