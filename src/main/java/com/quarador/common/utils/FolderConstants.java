/*
 * Computes app storage paths once, when the class is first loaded. There is a cache root and a
 * file root, each placed in external app storage when that storage is mounted or not removable and
 * the directory is available, and in internal storage otherwise. Public constants add subfolders
 * to these roots. AppUtil.getContext() must return a context at that moment.
 */
package com.quarador.common.utils;

import android.os.Environment;

import java.io.File;

public class FolderConstants {

    public static final String FILE_PROVIDER = "com.quarador.android.byjk.fileprovider";
    /**
     * Static initializers run top to bottom, so these two roots must stay above the path constants
     * below; if moved after them, those constants would read null and become paths like
     * "null/apk".
     */
    private static final String ROOT_CACHE_DIR = getDiskCacheDir();
    private static final String ROOT_FILE_DIR = getDiskFileDir();

    private static String getDiskCacheDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            // getExternalCacheDir can return null, for example when storage is not ready, so the
            // internal cache directory is the fallback.
            File file = AppUtil.getContext().getExternalCacheDir();
            if (file != null) {
                cachePath = file.getPath();
            } else {
                cachePath = AppUtil.getContext().getCacheDir().getPath();
            }
        } else {
            cachePath = AppUtil.getContext().getCacheDir().getPath();
        }
        return cachePath;
    }

    private static String getDiskFileDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = AppUtil.getContext().getExternalFilesDir("");
            if (file != null) {
                cachePath = file.getPath();
            } else {
                cachePath = AppUtil.getContext().getFilesDir().getPath();
            }
        } else {
            cachePath = AppUtil.getContext().getFilesDir().getPath();
        }
        return cachePath;
    }

    //视频目录
    public static final String VIDEO_DIR = ROOT_FILE_DIR + "/video/";
    //图标目录
    public static final String ICON_DIR = ROOT_FILE_DIR + "/icon";

    //apk
    public static final String APK_DIR = ROOT_CACHE_DIR + "/apk";
    //照相机拍照暂存放目录
    public static final String BB_CAMERA_DIR = ROOT_CACHE_DIR + "/camera/";
    public static final String CSPIC_DIR = ROOT_CACHE_DIR + "/cs/";
    //保宝
    public static final String SAVE_PHOTO = ROOT_CACHE_DIR + "/保宝/";
    //广告文件目录
    public static final String AD_DIR = ROOT_CACHE_DIR + "/ad";
    //缴费图片存放目录
    public static final String PRODUCTFEE_PIC_DIR = ROOT_CACHE_DIR + "/productfee/";
    //根缓存
    public static final String CACHE_DIR = ROOT_CACHE_DIR;

    public static final String READ_REPORT_DIR = ROOT_CACHE_DIR + "/readreport/";

    //分享海报
    public static final String SHARE_POSTER = ROOT_CACHE_DIR + "/share/";
}
