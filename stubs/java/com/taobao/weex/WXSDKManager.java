// Stand-in for the Weex engine: holds the app-supplied adapters and posts work to the UI thread.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private volatile InitConfig mConfig;
    private volatile IActivityNavBarSetter mNavBarSetter;
    private Handler mUiHandler;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    void setInitConfig(InitConfig config) {
        mConfig = config;
    }

    void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        mNavBarSetter = setter;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return mConfig == null ? null : mConfig.getImgAdapter();
    }

    public IActivityNavBarSetter getActivityNavBarSetter() {
        return mNavBarSetter;
    }

    public synchronized void postOnUiThread(Runnable runnable, long delayMillis) {
        if (mUiHandler == null || mUiHandler.getLooper() != Looper.getMainLooper()) {
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        mUiHandler.postDelayed(runnable, delayMillis);
    }
}
