/*
 * Sets up the Weex engine for the app and keeps a stack of Weex activities. onCreate adds custom
 * options, initializes the engine on the Application from AppContext with an image adapter, then
 * registers native modules, the nav bar setter, app config and plugins; BYJKApp calls it once at
 * startup and calls onTerminate at shutdown. The activity stack is static, so all instances share
 * it, and the most recent activity sits at the front.
 */
package com.quarador.android.byjk.app;

import android.app.Activity;
import android.app.Application;

import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.quarador.android.byjk.weex.module.CreditsExchangeModule;
import com.quarador.android.splatweex.BYWeexinit;
import com.quarador.android.util.PrefUtils;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.solmera.app.LongirseSetter;
import com.solmera.app.extend.ImageAdapter;
import com.solmera.app.extend.WXEventModule;
import com.solmera.app.module.DateModule;
import com.solmera.app.module.DialogModule;
import com.solmera.app.module.ImageModule;
import com.solmera.app.module.SPModule;
import com.solmera.app.module.UtilModule;
import com.solmera.app.util.AppConfig;

import java.util.LinkedList;

/**
 *  WeexDemo 的初始化代理
 **/
public final class WXDelegate{
    private static final LinkedList<Activity> STACK = new LinkedList<>();

    public void onCreate(){
        WXSDKEngine.addCustomOptions("appName", "WXSample");
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");

        // The cast needs AppContext to hold the Application object; BYJKAppLike registers
        // getApplicationContext() in initIM before this runs.
        WXSDKEngine.initialize((Application)AppContext.get(),new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build()
        );

        //需要包含 WeexDiv 的页面  初始化
        BYWeexinit.init();

        // All registrations share one try, so a WXException from one skips the modules after it;
        // each first argument is the name Weex pages use to look up that module.
        try {
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("UtilModule", UtilModule.class);
            WXSDKEngine.registerModule("SPModule", SPModule.class);
            WXSDKEngine.registerModule("DateModule", DateModule.class);
            WXSDKEngine.registerModule("ImageModule", ImageModule.class);
            WXSDKEngine.registerModule("DialogModule", DialogModule.class);
            WXSDKEngine.registerModule("CreditsExchangeModule", CreditsExchangeModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        // if you want to use 'wx_activity_nav_bar' to navigate ActionBar, setActivityNavBarSetter first.
        WXSDKEngine.setActivityNavBarSetter(new LongirseSetter(AppContext.get()));

        AppConfig.init(AppContext.get());

        //Plugin
        WeexPluginContainer.loadAll(AppContext.get());
    }

    public void onTerminate() {
        clearWXActivity();
    }

    /**
     * Set Load Url Type
     */
    public void setLoadUrlType(int type){
        PrefUtils.setInt(AppContext.get(),"loadUrlTypeKey",type);
    }

    /**
     * Push WXActivity to Destroy
     * @param activity - WXActivity
     */
    public void addWXActivity(Activity activity){
        STACK.addFirst(activity);
    }

    /**
     * Removed already Destroyed WXActivity
     */
    public Activity removeTopWXActivity(){
        // An empty stack gives null instead of the exception removeFirst would throw.
        return STACK.size() > 0? STACK.removeFirst() : null;
    }

    /**
     * @return Last In Activity
     */
    public Activity getTopActivty(){
        return STACK.size() > 0? STACK.getFirst() : null;
    }

    /**
     * Clear WXActivity
     */
    public void clearWXActivity(){
        // Each tracked activity is finished before the list is emptied, so none stays referenced.
        for (Activity target : STACK) {
            target.finish();
        }
        STACK.clear();
    }
}
