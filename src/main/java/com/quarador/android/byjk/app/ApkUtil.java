/*
 * Reads the running app's package name, version code and version name from PackageManager, and
 * launches the system installer for an APK file. The no-argument getters use AppUtil.getContext();
 * every lookup goes through getPackageInfo, which yields null on any exception, so callers return
 * "" or 0 instead. The install methods use a file URI below Android N and a FileProvider content
 * URI from N on, either starting a new task from the app context or starting an activity for
 * result.
 */
package com.quarador.android.byjk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.quarador.common.utils.AppUtil;

import java.io.File;

/**
 * apk相关的工具
 */
public class ApkUtil {

    /** 安装apk的文件类型 */
    private static final String DATA_AND_TYPE = "application/vnd.android.package-archive";

    /**  安装apk的意图请求码 */
    public static final int REQUEST_CODE_INSTALL_APK = 100;


    /**
     * 获取应用程序的版本码
     *
     * @return 返回应用程序版本码
     */
    public static int getVersionCode() {
        return getVersionCode(AppUtil.getContext());
    }

    /**
     * 获取应用程序的版本名
     *
     * @return 返回应用程序版本名
     */
    public static String getVersionName() {
        return getVersionName(AppUtil.getContext());
    }

    /**
     * 获取应用程序的包名
     *
     * @return 返回应用程序包名
     */
    public static String getPackageName() {
        return getPackageName(AppUtil.getContext());
    }

    /**
     * 获取应用程序的包名
     *
     * @return 返回应用程序包名
     */
    public static String getPackageName(Context cxt) {
        cxt = cxt == null ? AppUtil.getContext() : cxt;
        PackageInfo pi = getPackageInfo(cxt);
        return pi == null ? "" : pi.packageName;
    }

    /**
     * 获取应用程序的版本码
     *
     * @param cxt
     * @return 返回应用程序版本码
     */
    public static int getVersionCode(Context cxt) {
        // Stays 0 when the package info can't be read.
        int versionCode = 0;
        cxt = cxt == null ? AppUtil.getContext() : cxt;
        PackageInfo infor = getPackageInfo(cxt);
        if(infor != null){
            versionCode = infor.versionCode;
        }
        return versionCode;
    }

    /**
     * 获取应用程序的版本名
     *
     * @param cxt 上下文
     * @return 返回应用程序版本名
     */
    public static String getVersionName(Context cxt) {
        // Unlike the two methods above, a null context is not replaced here; getPackageInfo then
        // catches the resulting exception and the result is "".
        PackageInfo pi = getPackageInfo(cxt);
        return pi == null ? "" : pi.versionName;
    }

    /**
     * 获取包信息
     * @return 包信息
     *
     */
    public static PackageInfo getPackageInfo() {
        return getPackageInfo(AppUtil.getContext());
    }

    /**
     * 获取包信息
     *
     * @param context
     * @return 包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pi = null;
        }
        return pi;
    }

    /**
     * 安装apk
     * @param apkPath 安装路径
     */
    public static void installApk(String apkPath) {
        // A null or empty path starts nothing.
        if(!TextUtils.isEmpty(apkPath)){
            File apkFile = new File(apkPath);
            installApk(apkFile);
        }

    }

    public static void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Starting an activity from the application context rather than an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkFile), DATA_AND_TYPE);
            AppUtil.getContext().startActivity(intent);
        }else{
            // From N on, file URIs can't be handed to other apps, so the APK is shared through
            // FileProvider; this authority string must match the provider declared for the app.
            Uri apkUri = FileProvider.getUriForFile(AppUtil.getContext(), "com.quarador.android.byjk.fileprovider", apkFile);
            //Granting Temporary Permissions to a URI
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, DATA_AND_TYPE);
            AppUtil.getContext().startActivity(intent);
        }
    }

    /***
     * 安装apk
     *
     * @param cxt 活动
     * @param apkFile 安装包
     */
    public static void installApk(Activity cxt, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.setDataAndType(Uri.fromFile(apkFile), DATA_AND_TYPE);
            // The installer's result comes back to this activity's onActivityResult with
            // REQUEST_CODE_INSTALL_APK, 100.
            cxt.startActivityForResult(intent, REQUEST_CODE_INSTALL_APK);
        }else{
            Uri apkUri = FileProvider.getUriForFile(AppUtil.getContext(), "com.quarador.android.byjk.fileprovider", apkFile);
            //Granting Temporary Permissions to a URI
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, DATA_AND_TYPE);
            cxt.startActivityForResult(intent, REQUEST_CODE_INSTALL_APK);
        }
    }

}
