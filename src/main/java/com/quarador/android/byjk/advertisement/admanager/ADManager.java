/*
 * Serves as the entry point of the ad module. init derives an AD subdirectory under a root given
 * by the caller and has ADFileUtil prepare it. setManagerzoneno records the user id and zone
 * number in ADCacheHelper for later ad requests. createInterstitialAD builds an interstitial bound
 * to the given Activity.
 */
package com.quarador.android.byjk.advertisement.admanager;

import android.app.Activity;

import com.quarador.android.byjk.advertisement.InterstitialAD.InterstitialAD;
import com.quarador.android.byjk.advertisement.utils.ADFileUtil;

/**
 * Function : 广告管理类.
 *
 * 1.广告管理类的职责是：
 *      1.1：管理其它所有广告管理类.
 *      1.2：整个广告管理的入口.
 */
public class ADManager {

    private String mRootDir;//广告相关的内容所存放的根目录

    /**
     * Created eagerly when the class loads.
     */
    private static ADManager mAdmanager = new ADManager();

    private ADManager() {
    }

    /**
     * 获取Admanager的单例模式.
     * @return
     */
    public static ADManager getInstance(){

        if(mAdmanager == null){
            mAdmanager = new ADManager();
        }
        return mAdmanager;
    }

    /**
     * 初始化广告管理类.
     * @param rootDir 根目录
     *
     */
    public void init(String rootDir) {

        // For example, a root of /data/x gives /data/x/AD.
        mRootDir = rootDir + "/AD";

        //初始化文件夹
        initFolder(mRootDir);
    }

    /**
     * 设置ManagerZoneNo.
     * @param managerzoneno
     */
    public void setManagerzoneno(String managerzoneno, String userId){
        // The user id is stored first because saveManagerzoneno builds its key from the stored
        // user id. In the other order, the zone number would be filed under the previous user.
        ADCacheHelper.getInstance().setUserId(userId);
        ADCacheHelper.getInstance().saveManagerzoneno(managerzoneno);
    }

    /**
     * 初始化储存广告的文件夹.
     * @param rootDir 根目录.
     */
    private void initFolder(final String rootDir){

        ADFileUtil.initFolder(rootDir);
    }

    /**
     * 创建一个插页广告.
     * @param activity
     * @return
     */
    public InterstitialAD createInterstitialAD(Activity activity){

        return new InterstitialAD(activity);
    }

}
