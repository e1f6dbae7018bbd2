/*
 * Starts the Weex runtime for the application and registers this app's extensions with it.
 * onCreate first stores the Application in AppContext, which the later steps and setLoadUrlType
 * read. It then initializes the engine with a custom image adapter and registers the modules and
 * the lottie component. After that it sets the navigation bar setter and loads config and plugins.
 * It ends by trimming the debug log table. onTerminate finishes and clears every page held in
 * WeexStack.
 */
package com.solmera.app.initweexdelegate;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.alibaba.weex.plugin.loader.WeexPluginContainer;
import com.quarador.android.database.LDBHelper;
import com.quarador.android.util.PrefUtils;
import com.j256.ormlite.stmt.QueryBuilder;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.solmera.app.LongirseSetter;
import com.solmera.app.WXComponent.WXLottie;
import com.solmera.app.extend.ImageAdapter;
import com.solmera.app.extend.WXEventModule;
import com.solmera.app.log.LogBean;
import com.solmera.app.module.DateModule;
import com.solmera.app.module.DialogModule;
import com.solmera.app.module.FileUploadDownloadMoudle;
import com.solmera.app.module.ImageModule;
import com.solmera.app.module.QuaradorLogModule;
import com.solmera.app.module.SPModule;
import com.solmera.app.module.SwipeBack;
import com.solmera.app.module.UtilModule;
import com.solmera.app.util.AppConfig;

import java.sql.SQLException;

public final class WXInitDelegate {

    public void onCreate(Application application) {
        AppContext.register(application);

        // A BindingX registration failure is only logged; startup continues without it.
        try {
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }

        /* WeexSDK自定义配置接口，业务方可选调用，建议在WeexSDK引擎初始化（WXSDKEngine.initialize）前进行WeexSDK自定义配置*/
        WXSDKEngine.addCustomOptions("appName", "WXSample");

        // 可选的参数(groupName一般业务以自己应用来区分，不同业务团队不要使用相同名字)
        WXSDKEngine.addCustomOptions("appGroup", "WXApp");

        /* 强烈建议您在application里进行WeexSDK引擎初始化 */
        WXSDKEngine.initialize(AppContext.get(), new InitConfig.Builder().setImgAdapter(new ImageAdapter()).build());

        // All registrations share one try, so if one throws, every registration after it is
        // skipped and the rest of onCreate still runs.
        try {
            /* 强烈建议您在WeexSDK引擎初始化后立即注册扩展sdk。新增扩展sdk时，可类比如下代码进行声明增加即可，但注意不要重复声明*/
            // 注册一些默认事件
            WXSDKEngine.registerModule("event", WXEventModule.class);
            WXSDKEngine.registerModule("UtilModule", UtilModule.class);
            WXSDKEngine.registerModule("SPModule", SPModule.class);
            WXSDKEngine.registerModule("DateModule", DateModule.class);
            WXSDKEngine.registerModule("ImageModule", ImageModule.class);
            WXSDKEngine.registerModule("DialogModule", DialogModule.class);
            WXSDKEngine.registerModule("FileUploadDownloadMoudle", FileUploadDownloadMoudle.class);
            WXSDKEngine.registerModule("swipeBack", SwipeBack.class);
            WXSDKEngine.registerModule("QuaradorLogModule", QuaradorLogModule.class);
            WXSDKEngine.registerComponent("lottie", WXLottie.class);
        } catch (WXException e) {
            e.printStackTrace();
        }

        WXSDKEngine.setActivityNavBarSetter(new LongirseSetter(AppContext.get()));

        // 加载必要的信息接口
        AppConfig.init(AppContext.get());

        WeexPluginContainer.loadAll(AppContext.get());

        // Started last, on its own thread, so the log cleanup does not delay startup.
        delDebugDB(application);
    }

    public void onTerminate() {
        // 清空activity stack。
        WeexStack.clearWXActivity();
    }

    /**
     * Writes the same preference key that the debug screen's check box writes.
     */
    public void setLoadUrlType(int type) {
        PrefUtils.setInt(AppContext.get(), "loadUrlTypeKey", type);
    }

    /**
     * Runs only when isDebugModeKey is true, and clears the whole log table on a worker thread
     * once it holds more than 300 rows. With 301 rows everything is deleted; with 300 rows nothing
     * is. A missing table or query builder ends the thread quietly.
     */
    private void delDebugDB(final Context context) {
        if (context == null) {
            return;
        }

        boolean isDebugMode = PrefUtils.getBoolean(context, "isDebugModeKey", false);

        if (isDebugMode == false) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                int vision = LDBHelper.getTableVision(context, LogBean.class);

                if (vision <= 0) {
                    return;
                }

                QueryBuilder<LogBean, String> queryBuilder = LDBHelper.getQueryBuilder(context, LogBean.class);

                if (queryBuilder == null) {
                    return;
                }

                try {
                    // countOf runs a count query rather than loading the rows.
                    long countOf = queryBuilder.countOf();

                    if (countOf > 300) {
                        LDBHelper.deleteAll(context, LogBean.class);
                    }
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

}
