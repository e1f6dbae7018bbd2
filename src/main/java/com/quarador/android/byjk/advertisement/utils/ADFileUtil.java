/*
 * Keeps the ad root directory in a static field set by initFolder. It derives the interstitial
 * folder path from that root and creates each directory on demand whenever a path is built.
 */
package com.quarador.android.byjk.advertisement.utils;

import com.quarador.android.byjk.advertisement.admanager.ADConstants;

import java.io.File;

/**
 * Function : 广告文件夹管理.根目录由ADManager.init设置(…/AD),插页广告图片存放在其下的Interstitial目录.
 */
public class ADFileUtil {

    private static String sRootDir;

    /**
     * 记录根目录并创建根目录和插页广告目录.
     * @param rootDir 广告根目录
     */
    public static void initFolder(String rootDir) {
        sRootDir = rootDir;
        mkdirs(rootDir);
        mkdirs(getInterstitialFolderPath());
    }

    /**
     * 插页广告图片目录;目录不存在时创建.
     */
    public static String getInterstitialFolderPath() {
        // Before initFolder runs, the null root is replaced by an empty prefix, so the path is the
        // INTERSTITIAL_DIR constant alone.
        String path = (sRootDir == null ? "" : sRootDir) + ADConstants.INTERSTITIAL_DIR;
        mkdirs(path);
        return path;
    }

    private static void mkdirs(String path) {
        File dir = new File(path);
        // An existing directory is left untouched, so repeated calls are harmless.
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
