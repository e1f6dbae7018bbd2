/*
 * Checks whether a package is installed and fetches its PackageInfo. The single-argument forms
 * take a context from AppUtil or AppContext and defer to the two-argument forms. Those return
 * false or null for a null context, an empty name or any lookup failure.
 */
package com.quarador.android.bbt.modulebase.utils.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

@Deprecated
public class AppInstalledUtil
{
    /**
     * Package-name constants for callers of isInstalledApp.
     */
    public static final String PACKAGE_NAME_WECHART = "com.tencent.mm";
    public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";

    public static boolean isInstalledApp(String packageName)
    {
        boolean result = false;
        if (!TextUtils.isEmpty(packageName))
        {
            // If AppUtil supplies no context, the result stays false.
            Context appCxt = AppUtil.getContext();
            if (appCxt != null)
            {
                result = isInstalledApp(appCxt, packageName);
            }
        }
        return result;
    }

    public static boolean isInstalledApp(Context cxt, String packageName)
    {
        boolean result = false;
        if (cxt != null && !TextUtils.isEmpty(packageName))
        {
            Context applicationCxt = cxt.getApplicationContext();
            try
            {
                // GET_UNINSTALLED_PACKAGES also matches packages removed while keeping their data,
                // so such a package counts as installed. An unknown name throws and is swallowed,
                // leaving the result false.
                ApplicationInfo info = applicationCxt.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                if (info != null)//判断包名是否正确
                {
                    result = true;
                }
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }

    public static PackageInfo getThirdAppInfor(String packageName)
    {
        // Empty names short-circuit to null before AppContext is touched.
        return TextUtils.isEmpty(packageName) ? null : getThirdAppInfor(AppContext.get(), packageName);
    }

    public static PackageInfo getThirdAppInfor(Context cxt, String packageName)
    {
        PackageInfo packageInfo = null;
        if (cxt != null && !TextUtils.isEmpty(packageName))
        {
            try
            {
                // Unlike isInstalledApp, this uses the given context directly rather than its
                // application context. Failures are printed and give null.
                PackageManager pm = cxt.getPackageManager();
                packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }
}
