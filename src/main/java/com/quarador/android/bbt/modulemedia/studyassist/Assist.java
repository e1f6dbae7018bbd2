/*
 * Looks up the running app's package info through the package manager and reads its version code.
 * getVersionCode calls getPackageInfo, which calls getAPKPackageInfor, and any failure along that
 * path comes back as null.
 */
package com.quarador.android.bbt.modulemedia.studyassist;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class Assist
{
    /**
     * 获取版本号
     * */
    public static int getVersionCode(Context cxt){
        PackageInfo infor = getPackageInfo(cxt);
        // A null info yields version code 0. This happens with a null context, an empty package
        // name or a failed lookup.
        return infor == null ? 0 : infor.versionCode;
    }

    /**
     * 获取服务程序本身的ApplicationPackageInfo
     * */
    public static PackageInfo getPackageInfo (Context context){
        String packageName = context.getPackageName();
        return getAPKPackageInfor(context, packageName);
    }

    /**
     * 取得某个apk中的appliction标签中的信息
     *
     * @param cxt         应用程序的上下文
     * @param packageName 包名
     */
    public static PackageInfo getAPKPackageInfor(Context cxt, String packageName)
    {
        if (cxt == null || TextUtils.isEmpty(packageName)){
            return null;
        }
        PackageInfo info = null;
        try
        {
            // Any lookup exception, such as an unknown package name, is printed and leaves info
            // null.
            info = cxt.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return info;
    }
}
