/*
 * Reads package information and launches the system installer for an APK file. Overloads without a
 * context use AppContext.get() and lead to getAPKPackageInfor. That method returns null when the
 * context is null, the name is empty or the lookup throws, and the version and name getters turn
 * that null into 0 or an empty string. The install methods build a view intent with the APK MIME
 * type. Below API 24 they use a plain file URI; from API 24 they use a FileProvider content URI
 * with a read grant.
 */
package com.quarador.android.bbt.modulebase.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

import java.io.File;

public class ApkUtil
{
    /**
     * Request code passed to startActivityForResult so an activity can match the installer's
     * result.
     */
    public static final int REQUEST_CODE_INSTALL_APK = 100;
    /**
     * Package names that callers can pass to isInstalledAPK.
     */
    public static final String PK_NAME_QQ = "com.tencent.mobileqq";
    public static final String PK_NAME_WECHAT = "com.tencent.mm";
    private static final String DATA_AND_TYPE = "application/vnd.android.package-archive";

    public static int getVersionCode()
    {
        return getVersionCode(AppContext.get());
    }

    public static String getVersionName()
    {
        return getVersionName(AppContext.get());
    }

    public static String getPackageName()
    {
        return getPackageName(AppContext.get());
    }

    public static PackageInfo getPackageInfo()
    {
        return getPackageInfo(AppContext.get());
    }

    public static boolean isInstalledAPK(String packageName)
    {
        return isInstalledAPK(AppContext.get(), packageName);
    }

    public static PackageInfo getAPKPackageInfor(String packageName)
    {
        return getAPKPackageInfor(AppContext.get(), packageName);
    }

    public static String getPackageName(Context context)
    {
        PackageInfo pi = getPackageInfo(context);
        return pi == null ? "" : pi.packageName;
    }

    public static int getVersionCode(Context cxt)
    {
        PackageInfo infor = getPackageInfo(cxt);
        return infor == null ? 0 : infor.versionCode;
    }

    public static String getVersionName(Context cxt)
    {
        PackageInfo pi = getPackageInfo(cxt);
        return pi == null ? "" : pi.versionName;
    }

    public static PackageInfo getPackageInfo(Context context)
    {
        // The context must be non-null here, because its package name is read before
        // getAPKPackageInfor checks for null.
        return getAPKPackageInfor(context, context.getPackageName());
    }

    public static boolean isInstalledAPK(Context cxt, String packageName)
    {
        PackageInfo info = getAPKPackageInfor(cxt, packageName);
        return info != null;
    }

    public static PackageInfo getPackageInfor(String apkPath)
    {
        PackageManager pm = AppContext.get().getPackageManager();
        // Parses an APK file on disk rather than an installed package. It returns whatever
        // PackageManager gives for that path, which is null for an archive that cannot be parsed.
        return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
    }

    public static PackageInfo getAPKPackageInfor(Context cxt, String packageName)
    {
        PackageInfo info = null;
        if (cxt != null && !TextUtils.isEmpty(packageName))
        {
            try
            {
                PackageManager pm = cxt.getApplicationContext().getPackageManager();
                // An unknown package throws NameNotFoundException, which is logged and leaves info
                // null, so isInstalledAPK then returns false.
                info = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            }
            catch (Exception e)
            {
                PrintLog.printStackTrace(e);
            }
        }
        return info;
    }

    /**
     * 安装apk
     *
     * @param apkPath
     */
    public static void installApk(String apkPath)
    {
        if (!TextUtils.isEmpty(apkPath))
        {
            File apkFile = new File(apkPath);
            installApk(apkFile);
        }
    }

    public static void installApk(File apkFile)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24, a file URI handed to another app raises FileUriExposedException, hence the
        // content URI branch.
        if (Build.VERSION.SDK_INT < 24)
        {
            intent.setDataAndType(Uri.fromFile(apkFile),
                    DATA_AND_TYPE);
            AppContext.get().startActivity(intent);
        }
        else
        {
            // The authority must match a FileProvider declared for this app, and the file must lie
            // in a path that provider shares; otherwise getUriForFile throws.
            String authority = "com.quarador.android.byjk.fileprovider";
            Uri apkUri =
                    FileProvider.getUriForFile(AppContext.get(), authority, apkFile);
            // Lets the installer read the content URI without wider storage permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, DATA_AND_TYPE);
            AppContext.get().startActivity(intent);
        }
    }

    public static void installApk(Activity cxt, File apkFile)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT < 24)
        {
            // A new task would cancel the result at once, so no launch flags are kept here.
            intent.setFlags(0);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    DATA_AND_TYPE);
            // The result comes back to this activity's onActivityResult with
            // REQUEST_CODE_INSTALL_APK.
            cxt.startActivityForResult(intent, REQUEST_CODE_INSTALL_APK);
        }
        else
        {
            String authority = "com.quarador.android.splat.FileProvider";
            Uri apkUri =
                    FileProvider.getUriForFile(AppContext.get(), authority, apkFile);
            // setFlags replaces the NEW_TASK flag added above, so only the read grant remains in
            // this branch.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, DATA_AND_TYPE);
            cxt.startActivityForResult(intent, REQUEST_CODE_INSTALL_APK);
        }
    }
}
