/*
 * Application entry that installs MultiDex, then in onCreate starts the Weex SDK with a custom
 * image adapter and registers the app's Weex modules, the lottie component, the navigation-bar
 * setter, AppConfig and Weex plugins. It keeps a static reference to the running application for
 * getInstance and a list of QuaradorWeexActivity objects exposed through getLists. onTerminate
 * clears WeexStack and drops that list.
 */
package com.solmera.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.quarador.android.util.PrefUtils;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.solmera.app.WXComponent.WXLottie;
import com.solmera.app.extend.ImageAdapter;
import com.solmera.app.extend.WXEventModule;
import com.solmera.app.initweexdelegate.AppContext;
import com.solmera.app.initweexdelegate.WeexStack;
import com.solmera.app.module.DateModule;
import com.solmera.app.module.DialogModule;
import com.solmera.app.module.ImageModule;
import com.solmera.app.module.SPModule;
import com.solmera.app.module.UtilModule;
import com.solmera.app.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class WXApplication extends Application {

    /**
     * Assigned in onCreate to the running application, and returned by getInstance.
     */
    public static WXApplication wxApplication = null;

    /**
     * getLists hands out this same list, so callers change it directly; it is null after
     * onTerminate.
     */
    private List<QuaradorWeexActivity> lists = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate loads classes that may live in secondary dex
        // files.
        MultiDex.install(this);
    }

    /**
     * 将Application模忙实现单例模式
     */
    public synchronized static WXApplication getInstance() {
        // If onCreate has not yet assigned the field, a new WXApplication is built with new and
        // kept from then on.
        if (null == wxApplication) {
            wxApplication = new WXApplication();
        }
        return wxApplication;
    }

    public List<QuaradorWeexActivity> getLists() {
        return lists;
    }

    /**
     * @param loadUrlType 设置 loadUrl方式
     */
    public void setLoadUrlType(int loadUrlType) {
        // Stored in preferences under "loadUrlTypeKey" rather than held in a field.
        PrefUtils.setInt(this, "loadUrlTypeKey", loadUrlType);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        wxApplication = this;
        AppContext.register(this);

        // Custom options are added before initialize so the SDK starts with them.
        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");

        WXSDKEngine.initialize(this,
                new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build()
        );

        try {
            // All registrations share one try block: if one throws WXException, those after it are
            // skipped and startup goes on.
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("UtilModule", UtilModule.class);
            WXSDKEngine.registerModule("SPModule", SPModule.class);
            WXSDKEngine.registerModule("DateModule", DateModule.class);
            WXSDKEngine.registerModule("ImageModule", ImageModule.class);
            WXSDKEngine.registerModule("DialogModule", DialogModule.class);

            //lottie动画组件
            WXSDKEngine.registerComponent("lottie", WXLottie.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        WXSDKEngine.setActivityNavBarSetter(new LongirseSetter(this.getApplicationContext()));

        AppConfig.init(this);
        // Plugins load last, after the SDK, the modules and AppConfig are set up.
        WeexPluginContainer.loadAll(this);
    }

    @Override
    public void onTerminate() {
        WeexStack.clearWXActivity();
        lists = null;
        super.onTerminate();
    }
}
