/*
 * Shares a local image file, used as both the image and its thumbnail, to a platform chosen by an
 * int flag. Success, failure and cancel are reported to an optional ShareCallback set through
 * setDialogCallback.
 */
package com.quarador.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class PosterShare {

    private static final String TAG = "PosterShare";

    private ShareCallback mCallback;
    private Context context;

    public PosterShare(Context context) {
        this.context = context;
    }

    /**
     * flag 1 selects QZONE, 2 WEIXIN, 3 WEIXIN_CIRCLE, and any other value QQ; the context must be
     * an Activity.
     */
    public void share(int flag,String savePath,String id){
        ShareAction shareAction = new ShareAction((Activity) context);
        if(flag==1){
            shareAction.setPlatform(SHARE_MEDIA.QZONE);
        }else if(flag==2){
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        }else if(flag==3){
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        }else{
            shareAction.setPlatform(SHARE_MEDIA.QQ);
        }
        File fileSave = new File(savePath);
        UMImage imageLocal = new UMImage(context, fileSave);  //本地文件
        imageLocal.setThumb(new UMImage(context, fileSave));
        shareAction.withMedia(imageLocal);
        // mCallback is read only when the listener fires, so setDialogCallback may be called any
        // time before the result arrives.
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.e(TAG, "------onResult------");
                if (mCallback != null) {
                    mCallback.shareSuccess();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.e(TAG, "------onError------");
                if (mCallback != null) {
                    mCallback.shareFailed();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                // Unlike NewShareDialog, a cancel has its own callback method instead of counting
                // as a failure.
                Log.e(TAG, "------onCancel------");
                if (mCallback != null) {
                    mCallback.shareCancel();
                }
            }
        });
        shareAction.share();

    }

    public void setDialogCallback(ShareCallback callback) {
        this.mCallback = callback;
    }

    public interface ShareCallback {
        void shareSuccess();

        void shareFailed();
        void shareCancel();
    }
}
