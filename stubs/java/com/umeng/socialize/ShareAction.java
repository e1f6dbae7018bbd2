// Stand-in for Umeng share: share() answers like a device without the target app: onError "not installed" (onCancel if it is installed).
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.utils.ContextUtil;

public class ShareAction {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private BaseMediaObject mMedia;
    private String mText;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
        if (activity != null) {
            ContextUtil.setContext(activity);
        }
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Media and text set earlier are never read. Even with the app installed nothing is sent:
     * onCancel follows onStart instead of the app opening.
     */
    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final boolean installed = UMShareAPI.isInstalled(mActivity, platform);
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                UMShareListener l = mListener;
                if (l == null) {
                    return;
                }
                l.onStart(platform);
                if (installed) {
                    l.onCancel(platform);
                } else {
                    l.onError(platform, new Throwable("错误码：2008 错误信息：没有安装应用"));
                }
            }
        });
    }
}
