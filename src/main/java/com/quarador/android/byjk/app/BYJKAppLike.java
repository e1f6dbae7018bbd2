/*
 * Application-level delegate driven by Tinker: onBaseContextAttached installs MultiDex and Tinker,
 * and onCreate sets the static application reference and then initializes messaging, crash
 * logging, networking, analytics, the WX API, images, routing, the web core, Sobot, push and
 * helper libraries in a fixed order. It registers two receivers, one that toasts on a "nonetwork"
 * broadcast and one that performs a full logout on a login-expired broadcast for this package.
 * Activity callbacks count started activities and move a floating audio window to each resumed
 * activity. Other code reads the application through getAPP() and the WX API through mIWXAPI.
 */
package com.quarador.android.byjk.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.quarador.android.bbt.modulebase.utils.AppStack;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.CloseModeConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.course.coursedetail.videoexercises.VideoExercisesActvity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.AudioCatalogueActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.AudioDraftActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audiodata.AudioHelper;
import com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils.WindowUtils;
import com.quarador.android.byjk.plugins.login.LoginActivity;
import com.quarador.android.byjk.plugins.tabfourth.SobotSPUtil;
import com.quarador.android.byjk.push.BbJpushHelper;
import com.quarador.android.errorlog.UncaughtException;
import com.quarador.common.baseapp.BaseAppLike;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.ActivityUtil;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.FolderConstants;
import com.quarador.common.utils.PrintLog;
import com.quarador.filedownloader.DownloadManager;
import com.quarador.filedownloader.DownloadService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sobot.chat.SobotApi;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.RongIM;

/**
 * App的生命周期， 统领整个 Android 应用，
 * 可以在Application的onCreate方法中进行一些初始化操作
 */
public class BYJKAppLike extends BaseAppLike {
    private static final String TAG = "BaseAppLike";

    /**
     * 主程序的App
     */
    private static Application mAPP;

    /**
     * 注册微信appid
     */
    public static IWXAPI mIWXAPI;

    /**
     * Number of started but not yet stopped activities; it reaches 0 when none is visible.
     */
    private int mFinalCount;

    public BYJKAppLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                       long applicationStartElapsedTime, long applicationStartMillisTime,
                       Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * 执行程序初始化方法， onCreate方法中
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because every init step below reads mAPP or getAPP().
        mAPP = getApplication();

        //初始化融云IM
        initIM();

        //初始化崩溃日记
        initExceptionCaught();

        //初始化数据加载的集合 ，作用于网络相关
        initLoadManager();

        //初始化日记打印类型
        initPrintLog();

        //友盟初始化
        initUmeng();

        //注册微信APP ID
        registerWXAPI();

        //初始化图片加载
        initImageLoader();

        //注册监听网络的广播
        registerBroadCast();

        //初始化Bugly
        initBugly();

        //初始化ARouter路由器
        initARouter();

        //初始化X5Core
        initX5();

        //初始化sobot_sdk
        initSobot();

        //初始化极光推送
        initJpush();

        //初始化工具类
        Utils.init(mAPP);

        //初始化插件
        AudioHelper.get().init(mAPP);

        //注册生命周期
        registerActivityLife();

        // Registers the app context with the module-base AppContext, a different class from this
        // package's AppContext, and lets AppStack track activities.
        initSplat();
    }

    /**
     * 初始化新插件化
     */
    private void initSplat() {
        com.quarador.android.bbt.modulebase.appbase.AppContext.register(mAPP.getApplicationContext());
        AppStack.registerActivityCallback(mAPP);
    }

    /**
     * 生命周期的订阅
     */
    private void registerActivityLife() {
        registerActivityLifecycleCallback(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mFinalCount++;
                Log.e("onActivityStarted", mFinalCount+""+activity.isFinishing());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The three audio and video activities are left out; for any other, when
                // WindowUtils.sContext is set, the floating window is rebound to the resumed
                // activity.
                if (!(activity instanceof AudioCatalogueActivity
                ) && !(activity instanceof AudioDraftActivity) && !(activity instanceof VideoExercisesActvity)) {
                    WindowUtils utils = WindowUtils.getInstance();
                    if (utils.sContext != null) {
                        utils.setmContext(activity);
                        utils.updateResumeWindow(activity);
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mFinalCount--;
                Log.e("onActivityStopped", mFinalCount+"");
                if (mFinalCount == 0) {
                    // 从可见到不可见状态了, 既切换到后台了
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }


    private void initIM() {
        AppContext.register(mAPP.getApplicationContext());
        RongIM.init(mAPP.getApplicationContext());
    }

    /**
     * 智齿客服
     */
    private void initSobot() {
        String appkey = SobotSPUtil.getStringData(mAPP, "sobot_appkey", "");
        if (TextUtils.isEmpty(appkey)) {
            // An empty stored key falls back to the fixed key below; partnerId may stay empty.
            appkey = "YOUR_SOBOT_APPKEY";
        }
        String partnerId = SobotSPUtil.getStringData(mAPP, "sobot_partnerId", "");
        SobotApi.initSobotSDK(mAPP, appkey, partnerId);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Application getAPP() {
        return mAPP;
    }

    /**
     * 初始化日记打印类型
     */
    private void initPrintLog() {
        PrintLog.setStatus(0);
    }

    /**
     * Umeng的初始化
     */
    private void initUmeng() {
        PlatformConfig.setWeixin("YOUR_WX_APPID", "YOUR_WX_APPSECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APPID", "YOUR_QQ_APPKEY");
        UMConfigure.init(mAPP, 1 /*DEVICE_TYPE_PHONE*/, null);
        MobclickAgent.setScenarioType(mAPP, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.openActivityDurationTrack(false);
        /**打包的时候再检查这些调试代码*/
        Config.DEBUG = false;
        UMConfigure.setLogEnabled(false);
    }

    /**
     * 注册微信APP ID
     */
    private void registerWXAPI() {
        // Kept in a public static field so other classes reuse one API instance; the true argument
        // turns on signature checking.
        mIWXAPI = WXAPIFactory.createWXAPI(mAPP.getApplicationContext(), UserInfor.getInstance().WX_APPID, true);
        boolean isSucceed = mIWXAPI.registerApp(UserInfor.getInstance().WX_APPID);
        // The registration result is only logged, so a failed registration doesn't stop startup.
        PrintLog.d(TAG, isSucceed + "");
    }

    /**
     * 初始化图片加载
     */
    private void initImageLoader() {
        ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(mAPP.getApplicationContext());
        ImageLoader.getInstance().init(config);
    }

    /**
     * 注册监听网络的广播
     */
    private void registerBroadCast() {
        BBnetworkBroadCast receiver = new BBnetworkBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("nonetwork");
        // This receiver and the one below take this app's own broadcasts, none from other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            // RECEIVER_NOT_EXPORTED and this overload exist from API 33, so older versions use the
            // two-argument call.
            mAPP.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mAPP.registerReceiver(receiver, filter);
        }
        //登录失效时退出登录
        IntentFilter loginOutFilter = new IntentFilter("com.quarador.loginout");
        // Both actions are handled by the same logout receiver.
        loginOutFilter.addAction("com.quarador.loginForCookId");
        if (Build.VERSION.SDK_INT >= 33) {
            mAPP.registerReceiver(new LoginOutBroadCast(), loginOutFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mAPP.registerReceiver(new LoginOutBroadCast(), loginOutFilter);
        }
    }


    /**
     * 初始化数据加载的集合 ，作用于网络相关
     */
    private void initLoadManager() {
        int versionCode = AppUtil.getAppVersionCode();
        LoadDataManager.getInstance().init(String.valueOf(versionCode));
        LoadDataManager.getInstance().setReloginPath("com.quarador.common.datasource.remote.ReloginUtil");
    }


    /**
     * Bugly初始化
     */
    private void initBugly() {
        // Marks this device as not a development device before crash reporting and Bugly itself
        // start.
        Bugly.setIsDevelopmentDevice(getApplication(), false);
        CrashReport.initCrashReport(mAPP.getApplicationContext(), "YOUR_BUGLY_APPID", false);
        Bugly.init(getApplication(), "YOUR_BUGLY_APPID", false);
    }

    /**
     * 极光推送
     */
    private void initJpush() {
        JPushInterface.setDebugMode(false);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(mAPP);            // 初始化 JPush
    }

    /**
     * 安装MultiDex和Tinker
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // Installed here, before onCreate, so classes in secondary dex files can load during the
        // init calls.
        MultiDex.install(base);

        //增量升级相关
        Beta.installTinker(this);
    }

    /**
     * 注册生命周期的订阅
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Public so other callers can add lifecycle callbacks; registration goes to the underlying
        // Application.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    private void initARouter() {
        ARouter.init(mAPP);
    }

    /**
     * 初始化崩溃日志
     */
    private void initExceptionCaught() {
        UncaughtException mUncaughtException = UncaughtException.getInstance();
        // Crash logs go under the cache directory's system/log folder; on each reported crash the
        // callback tells the analytics SDK the process is ending so it can save its data.
        mUncaughtException.init(getAPP(), FolderConstants.CACHE_DIR + "/system/log/", new UncaughtException.OnExceptionEvent() {
            @Override
            public void onExecption(String excepiton) {
                MobclickAgent.onKillProcess(getAPP());
            }
        });
    }

    /**
     * 初始化x5内核
     */
    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                // The X5 callbacks only log whether the X5 core is used for web views.
                PrintLog.d("app", " onViewInitFinished is " + isX5Core);
            }
        };

        // x5内核初始化接口
        QbSdk.initX5Environment(getAPP(), cb);
    }


    /**
     * 无网络时提示的广播接收者
     */
    class BBnetworkBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the no-network string, passing 2000 as the duration argument.
            DZZWTools.showToast(mAPP.getApplicationContext(), mAPP.getString(R.string.nonetwork), 2000);
        }
    }

    /**
     * 登录失效（LoadDataManager4 发出，带本应用包名）时退出登录，同设置页的退出登录，并打开登录页
     */
    class LoginOutBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose "packageName" extra isn't this app's package are ignored, so only
            // logout requests meant for this app act.
            if (!mAPP.getPackageName().equals(intent.getStringExtra("packageName"))) {
                return;
            }
            DownloadManager downloadManager = DownloadService.getDownloadManager();
            // The download manager may not exist yet, so it is checked for null before being shut
            // down.
            if (downloadManager != null) {
                downloadManager.onDestory();
            }
            MobclickAgent.onProfileSignOff();
            CloseModeConstants.setWillToLogin(true);
            LoadDataManager.getInstance().setReloginBean(null);
            // Every activity is finished before LoginActivity starts, leaving the login screen
            // alone; NEW_TASK is needed because mAPP is not an Activity.
            ActivityUtil.finishAllAcivity();
            mAPP.startActivity(new Intent(mAPP, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // After the screen switch, the push alias, the IM session, the stored "sumcount" and
            // any shown floating window are cleared.
            new BbJpushHelper().stopAliasNotification(mAPP);
            RongIM.getInstance().logout();
            CacheUtils.setInt("sumcount", 0);
            if (WindowUtils.getInstance().isShown) {
                WindowUtils.getInstance().onDestroy();
            }
        }
    }


}
