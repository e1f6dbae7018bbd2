package com.quarador.android.bbt.adplugin.plugin;

/**
 * 广告插件事件回调, 由承载广告的页面实现
 */
public interface IOnPluginListener {

    /**
     * 广告点击跳转 (插件已解绑后回调)
     *
     * @param jumpPath 跳转地址
     * @param adName   广告名称
     * @param adId     广告ID
     */
    void jumpTarget(String jumpPath, String adName, String adId);

    /**
     * 广告插件已从页面移除 (播放完成、跳过或跳转)
     */
    void onDetachedADPlugin();

    /**
     * 广告界面点击了返回
     */
    void onPluginBack();
}
