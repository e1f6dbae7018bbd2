/*
 * Reads device and app facts from Build and the package manager, and produces two identifiers
 * cached through CacheUtils: a random UUID, and an upper-case MD5 hash of the ANDROID_ID joined
 * with many Build fields. Each identifier getter returns the cached value when it is not empty, so
 * after the first call the value stays fixed even though the hash input may contain a random part.
 */
package com.quarador.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.quarador.common.datasource.local.sp.CacheUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * 设备信息工具类
 */
public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */
    public static String getProductInfo() {
        return Build.MODEL;
    }

    /**
     * 获取android 版本号
     *
     * @return android版本号
     */
    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统SDK版本号
     *
     * @return SDK版本号
     */
    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 生成app 随机的uuid，存在sp 中
     *
     * @return bb 随机的uuid
     */
    public static String getbbuuid() {
        // Stored under "bbuuid"; a missing or empty entry gets a fresh random UUID, which is saved
        // and then returned.
        String bbuuid = CacheUtils.getString("bbuuid", null);
        if (TextUtils.isEmpty(bbuuid)) {
            bbuuid = UUID.randomUUID().toString();
            CacheUtils.setString("bbuuid", bbuuid);
        }
        return bbuuid;
    }

    /**
     * 获取一机一密码 uniqueid
     *
     * @param context 上下文环境
     * @return UniqueId
     */
    public static String getUniqueDeviceId(Context context) {
        String bbuniqueid = CacheUtils.getString("bbuniqueid", null);
        if (TextUtils.isEmpty(bbuniqueid)) {
            // The cache matters because getuinqueID may put a random UUID into its input; without
            // it, such devices would get a different id on each call.
            bbuniqueid = getuinqueID(context);
            CacheUtils.setString("bbuniqueid", bbuniqueid);
        }
        return bbuniqueid;
    }

    /**
     * 获取一机一密码 uniqueid
     *
     * @param context 上下文环境
     * @return UniqueId
     */
    private static String getuinqueID(Context context) {

        StringBuilder sb = new StringBuilder();

        String androidid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        //无效或已知重复的ANDROID_ID用随机uuid替代
        if (TextUtils.isEmpty(androidid) || "9774d56d682e549c".equals(androidid)) {
            androidid = UUID.randomUUID().toString();
        }
        // The hash depends on every appended value, so a system update that changes fields such as
        // FINGERPRINT or INCREMENTAL changes the computed id; the cached copy in getUniqueDeviceId
        // keeps the earlier value.
        sb.append(androidid);

        //主板名称
        sb.append(Build.BOARD);
        //BootLoader版本号
        sb.append(Build.BOOTLOADER);
        //整个产品的名称(品牌)
        sb.append(Build.BRAND);
        //CPU指令集1
        sb.append(Build.CPU_ABI);
        //CPU指令集2
        sb.append(Build.CPU_ABI2);
        //设备名
        sb.append(Build.DEVICE);
        //修订版本号
        sb.append(Build.DISPLAY);
        //构建指纹
        sb.append(Build.FINGERPRINT);
        //硬件名称
        sb.append(Build.HARDWARE);
        //某个compile时的唯一标识
        sb.append(Build.ID);
        //最终用户可见的名称
        sb.append(Build.MODEL);
        //硬件制造商
        sb.append(Build.MANUFACTURER);
        //产品名称
        sb.append(Build.PRODUCT);
        //描述build的标签
        sb.append(Build.TAGS);
        //build的类型
        sb.append(Build.TYPE);
        //User名称
        sb.append(Build.USER);
        //Android版本
        sb.append(Build.VERSION.RELEASE);
        //当前开发代号，或者是当前开发的Android版本代号
        sb.append(Build.VERSION.CODENAME);
        //递增的版本名
        sb.append(Build.VERSION.INCREMENTAL);
        //版本码(SDK_INT:API Level问题)
        sb.append(Build.VERSION.SDK_INT);
        //序列号
        sb.append(Build.SERIAL);
        //加密
        return md5(sb.toString().trim().toUpperCase());

    }

    /**
     * Md5加密
     *
     * @param str 待加密字符串
     * @return 返回MD5加密码串
     */
    private static String md5(String str) {
        // Returns null if MD5 or UTF-8 is unavailable; otherwise returns 32 upper-case hex
        // characters for the 16-byte digest.
        byte[] digest = null;
        String ret = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            digest = md.digest(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return ret;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return ret;
        }
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // b & 0xFF maps signed bytes to 0..255, so -1 becomes 255 and gives "ff". Values below
            // 0x10 get a leading zero, so byte 0x0A gives "0a" and then "0A" after upper-casing.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        ret = hex.toString().toUpperCase();
        return ret;
    }

    /**
     * 获取app versionName 版本号
     *
     * @return 版本名称
     */
    public static String getVersionName() {
        // Falls back to an empty string when the app context is null or the package lookup fails.
        Context appCxt = AppUtil.getContext();
        String verisonName = "";
        if (appCxt != null) {
            try {
                PackageManager pm = appCxt.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(appCxt.getPackageName(), 0);
                verisonName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verisonName;
    }
}
