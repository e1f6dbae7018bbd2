/*
 * Holds the inputs for one video ad: the values read from an EntityBean, plus the parent view and
 * listener passed in by the caller. createAdParams fills the bean fields through parseParams and
 * then sets the two caller objects. ADPlugin.attachAdPlugin calls checkParams before any plugin is
 * built, so a missing video path, parent or listener means no ad is shown.
 */
package com.quarador.android.bbt.adplugin.params;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.adplugin.plugin.IOnPluginListener;

/**
 * 视频广告参数类
 */

public final class AdParams {
    /**
     * 广告区域父布局
     */
    public ViewGroup mParentView;
    /**
     * 广告ID
     */
    public String mADID;
    /**
     * 广告名称
     */
    public String mADName;
    /**
     * 点击跳转路径
     */
    public String mJumpPath;
    /**
     * 视频播放器加载广告视频
     */
    public String mAdVideoPath;
    /**
     * 广告图片(视频播放失败的情况下展示）
     */
    public String mAdImagePath;
    /**
     * 是否允许跳过广告 true：允许 false：不允许
     */
    public boolean mSkip;
    /**
     * 广告事件监听
     */
    public IOnPluginListener mListener;

    /**
     * Private, so instances only come from createAdParams, which sets the parent and listener
     * after parsing.
     */
    private AdParams() {
        super();
    }

    public static AdParams createAdParams(@NonNull ViewGroup parentView,
                                          @NonNull IOnPluginListener pluginListener,
                                          @NonNull EntityBean bean) {

        AdParams params = parseParams(bean);
        params.mParentView = parentView;
        params.mListener = pluginListener;
        return params;
    }

    /**
     * 检查参数完整性
     */
    public boolean checkParams() {
        // Only these three fields are required; the image path, jump path, id and name may stay
        // null and still pass.
        if (mParentView != null && mListener != null && mAdVideoPath != null) {
            return true;
        }
        return false;
    }

    private static AdParams parseParams(@NonNull EntityBean bean) {
        AdParams params = new AdParams();
        params.mADID = bean.getString("adid");
        params.mAdVideoPath = bean.getString("prevideo");
        params.mJumpPath = bean.getString("gotourl");
        params.mAdImagePath = bean.getString("adimageurl");
        params.mADName = bean.getString("adname");
        // Read as the skip flag that adjustLayout later uses to show or hide the skip button and
        // its divider.
        params.mSkip = bean.getBoolean("isallowskip");
        return params;
    }
}
