/*
 * Checks whether another app is installed and reads its PackageInfo by package name. Each method
 * returns false or null for an empty name, a null context or a PackageManager exception, and the
 * one-argument forms use AppUtil.getContext().
 */
package com.quarador.android.byjk.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quarador.common.utils.AppUtil;

/**
 * 判断是否安装应用程序
 */
public class AppInstalledUtil {

    /** 微信的包名 */
    public static final String PACKAGE_NAME_WECHART = "com.tencent.mm";

    /** QQ的包名 */
    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";

    /***
     * 是否安装了应用程序
     * @param packageName 包名
     * @return true：已经安装， false：没有安装
     */
    public static boolean isInstalledApp(String packageName) {
        boolean isInstalled = false;
        if (!TextUtils.isEmpty(packageName)) {
            Context appCxt = AppUtil.getContext();
            // If the app context isn't set yet, the answer is false rather than an exception.
            isInstalled = appCxt != null && isInstalledApp(appCxt, packageName);
        }
        return isInstalled;
    }

    /***
     * 是否安装了应用程序
     *
     * @param cxt         上下文
     * @param packageName 包名
     * @return true：已经安装， false：没有安装
     */

    public static boolean isInstalledApp(Context cxt, String packageName) {
        boolean isInstalled = false;
        if (cxt != null && !TextUtils.isEmpty(packageName)) {
            Context appCxt = cxt.getApplicationContext();
            try {
                // GET_UNINSTALLED_PACKAGES makes the lookup also find packages removed with their
                // data kept.
                appCxt.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                // 如果抛出异常，说明系统中没有该包名的应用
                isInstalled = true;
            } catch (Exception e) { // 没有安装
            }
        }
        return isInstalled;
    }

    /**
     * 获取第三方应用的信息
     * @param packageName 包名
     * @return PackageInfo
     */
    public static PackageInfo getThirdAppInfor(String packageName) {
        // An empty name returns null without touching the context.
        return TextUtils.isEmpty(packageName) ? null : getThirdAppInfor(AppUtil.getContext(), packageName);
    }

    /**
     * 获取第三方应用的信息
     *
     * @param packageName 包名
     * @param cxt 上下文
     * @return PackageInfo
     */
    public static PackageInfo getThirdAppInfor(Context cxt, String packageName) {
        PackageInfo packageInfo = null;
        if (cxt != null && !TextUtils.isEmpty(packageName)) {
            // A missing package makes getPackageInfo throw, which leaves packageInfo null;
            // GET_ACTIVITIES also fills the activities array of the result.
            try {
                //获取指定的package信息
                packageInfo = cxt.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            } catch (Exception e) {// 未安装
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

}
