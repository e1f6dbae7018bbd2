/*
 * Computes absolute directory paths once, in the static initializer, when the class is first used.
 * AppUtil.getContext() must therefore already work before anything reads a field here. There are
 * two roots: an app cache directory and an app files directory. Each prefers app-specific external
 * storage and falls back to internal storage. Some paths end with "/" and some do not, so callers
 * must add a separator as each needs.
 */
package com.quarador.android.bbt.modulebase.common;

import android.os.Environment;

import com.quarador.android.bbt.modulebase.utils.app.AppUtil;

import java.io.File;

/**
 * desc   : 几个缓存的位置
 */
public class FolderConstants {

    public static final String FILE_PROVIDER = "com.quarador.android.splat.FileProvider";
    public static final String VIDEO_DIR;
    public static final String ICON_DIR;
    public static final String BB_ICON;
    public static final String APK_DIR;
    public static final String BB_CAMERA_DIR;
    public static final String LOGO_SHARE = "logoshare.jpg";
    public static final String CSPIC_DIR;// 客服的图片
    public static final String SAVE_PHOTO;//保宝
    public static final String SHARE_POSTER;//分享海报
    public static final String AD_DIR;//广告
    public static final String PRODUCTFEE_PIC_DIR;//产品缴费
    public static final String CACHE_DIR;
    // 照片保存到截图的路径
    public static final String SCREEN_SHOT_WECHAT_PAY ;

    // 磁盘缓存保存地址
    public static final String BB_DISK_LRU_CACHE;

    // 课程考情的路径
    public static final String KCKP_SAVE_PHOTO;

    public static final String APP_CRASH_SAVE_PATH;// app 异常日志保存目录

    private static final String ROOT_CACHE_DIR;// app的缓存目录
    private static final String ROOT_FILE_DIR; // app的文件路径

    static {
        // The roots are computed first because every path below is built from them.
        ROOT_CACHE_DIR = getDiskCacheDir();
        ROOT_FILE_DIR = getDiskFileDir();

        VIDEO_DIR = ROOT_FILE_DIR + "/video/";
        ICON_DIR = ROOT_FILE_DIR + "/icon";
        // The file name here matches LOGO_SHARE.
        BB_ICON = ICON_DIR + "/logoshare.jpg";
        APK_DIR = ROOT_CACHE_DIR + "/apk";
        BB_CAMERA_DIR = ROOT_CACHE_DIR + "/camera/";
        CSPIC_DIR = ROOT_CACHE_DIR + "/cs/";
        SAVE_PHOTO = ROOT_CACHE_DIR + "/保宝/";
        SHARE_POSTER = ROOT_CACHE_DIR + "/share/";//分享海报
        AD_DIR = ROOT_CACHE_DIR + "/ad";
        PRODUCTFEE_PIC_DIR = ROOT_CACHE_DIR + "/productfee/";
        // CACHE_DIR and BB_DISK_LRU_CACHE are the cache root itself. Whatever uses them shares
        // that folder with the subdirectories set here.
        CACHE_DIR = ROOT_CACHE_DIR;
        SCREEN_SHOT_WECHAT_PAY = ROOT_CACHE_DIR + "/shot/";

        BB_DISK_LRU_CACHE = ROOT_CACHE_DIR;
        KCKP_SAVE_PHOTO = ROOT_FILE_DIR + "/kckp/";
        APP_CRASH_SAVE_PATH = ROOT_CACHE_DIR + "/system/error/log/";
    }

    /**
     * 获取app的缓存目录
     */
    private static String getDiskCacheDir() {
        String cachePath;
        // External storage is used when it is mounted or built in.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File cacheDir = AppUtil.getContext().getExternalCacheDir();
            // getExternalCacheDir can still return null, for example when storage is unavailable,
            // so internal cache is the fallback.
            if (cacheDir != null) {
                cachePath = cacheDir.getPath();
            } else {
                cachePath = AppUtil.getContext().getCacheDir().getPath();
            }
        } else {
            cachePath = AppUtil.getContext().getCacheDir().getPath();
        }

        return cachePath;
    }

    /**
     * 获取app的文件目录
     */
    private static String getDiskFileDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File cacheDir = AppUtil.getContext().getExternalFilesDir("");
            // getExternalFilesDir can also return null, in which case the internal files directory
            // is used.
            if (cacheDir != null) {
                cachePath = cacheDir.getPath();
            } else {
                cachePath = AppUtil.getContext().getFilesDir().getPath();
            }
        } else {
            cachePath = AppUtil.getContext().getFilesDir().getPath();
        }

        return cachePath;
    }

}
