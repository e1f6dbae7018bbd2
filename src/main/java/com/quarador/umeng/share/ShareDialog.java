/*
 * Shows a dialog with four share rows and a close icon. On a tap it builds a web-link share
 * through the Umeng social SDK from the ShareParams set beforehand. init finds the rows, works out
 * the icon folder and calls regEvent, which sends every tap to onClick; onClick turns the row into
 * a platform code for share. share picks the link and thumbnail and adds a listener that shows a
 * toast and passes the outcome to the optional ShareCallback. It then closes the dialog and starts
 * the share; without setShareParame first, a tap does nothing.
 */
package com.quarador.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quarador.umeng.R;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ShareDialog extends ShareBaseDialog implements View.OnClickListener {

    private static final String TAG = "ShareDialog";

    private LinearLayout mLLWeChat, mLLWeChatMoments, mLLQQ, mLLQQZone;
    private ImageView mIvClose;

    /**
     * Must be an Activity: share casts it for ShareAction, and it also serves the storage lookups
     * and UMImage loading.
     */
    private Context context;
    private ShareParams mShareParams;
    /**
     * ROOT_FILE_DIR is the app files folder from getDiskFileDir; ICON_DIR adds "/icon" and is
     * where share looks for logoshare.jpg when no thumbnail URL is given.
     */
    private String ROOT_FILE_DIR = "";
    public String ICON_DIR = "";
    /**
     * Optional; when null, share outcomes only show toasts.
     */
    private ShareCallback mCallback;

    public ShareDialog(Context context) {
        super(context, R.style.VideoListDialog);
        this.context = context;
        // Touches outside the dialog do not close it, so only the close icon or a share dismisses
        // it.
        setCanceledOnTouchOutside(false);
    }

    public void setShareParame(ShareParams mShareParams) {
        this.mShareParams = mShareParams;
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        return R.layout.dialog_share;
    }

    @Override
    public void init() {
        mLLWeChat = (LinearLayout) findViewById(R.id.shareapp_wechat_ll);
        mLLWeChatMoments = (LinearLayout) findViewById(R.id.shareapp_pengyouquan_ll);
        mLLQQ = (LinearLayout) findViewById(R.id.shareapp_qq_ll);
        mLLQQZone = (LinearLayout) findViewById(R.id.shareapp_qzone_ll);
        mIvClose = (ImageView) findViewById(R.id.iv_share_dismiss);

        ROOT_FILE_DIR = getDiskFileDir();
        ICON_DIR = ROOT_FILE_DIR + "/icon";

        regEvent();
    }

    /**
     * Each listener is set only if its view was found, so a layout that lacks one of these ids
     * still works without that row.
     */
    @Override
    public void regEvent() {
        if (mLLWeChat != null) {
            mLLWeChat.setOnClickListener(this);
        }

        if (mLLWeChatMoments != null) {
            mLLWeChatMoments.setOnClickListener(this);
        }

        if (mLLQQ != null) {
            mLLQQ.setOnClickListener(this);
        }

        if (mLLQQZone != null) {
            mLLQQZone.setOnClickListener(this);
        }
        if (mIvClose != null) {
            mIvClose.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View v) {
        // WeChat friend maps to 2, Moments to 3, QQ friend to 4 and QZone to 1; the close icon
        // only dismisses.
        int id = v.getId();
        if (R.id.shareapp_wechat_ll == id) {
            share(2);
        } else if (R.id.shareapp_pengyouquan_ll == id) {
            share(3);
        } else if (R.id.shareapp_qq_ll == id) {
            share(4);
        } else if (R.id.shareapp_qzone_ll == id) {
            share(1);
        } else if (R.id.iv_share_dismiss == id) {
            dismiss();
        }
    }

    //分享的平台，1为qQ空间，2为微信好友，3为朋友圈，4为QQ好友
    private void share(final int platformType) {
        if (mShareParams != null) {
            ShareAction mShareAction = new ShareAction((Activity) context);
            // Any code other than 1, 2 or 3 falls to QQ, so 4 and any unexpected value share to QQ
            // friends.
            if (platformType == 1) {
                mShareAction.setPlatform(SHARE_MEDIA.QZONE);
            } else if (platformType == 2) {
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            } else if (platformType == 3) {
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            } else {
                mShareAction.setPlatform(SHARE_MEDIA.QQ);
            }
            UMWeb web = null;
            // When wxurl is set, mUrl in the shared params object is overwritten: codes 2 and 3
            // copy wxurl, codes 1 and 4 copy qqurl. For example, a QQ tap with wxurl "a" and qqurl
            // "b" shares "b", and mUrl stays "b" for later taps. Without wxurl, mUrl is used as
            // given and qqurl is ignored.
            if (mShareParams.wxurl != null) {
                if (platformType == 2 || platformType == 3) {
                    mShareParams.mUrl = mShareParams.wxurl;
                } else {
                    mShareParams.mUrl = mShareParams.qqurl;
                }
                web = new UMWeb(mShareParams.mUrl);
            } else {
                web = new UMWeb(mShareParams.mUrl);
            }
            //标题
            web.setTitle(mShareParams.mTitle);
            //缩略图
            if (TextUtils.isEmpty(mShareParams.mHeadUrl)) {
                // A null or empty mHeadUrl uses the local logoshare.jpg under ICON_DIR as the
                // thumbnail; otherwise the URL itself goes to UMImage.
                File file1 = new File(ICON_DIR + "/logoshare.jpg");
                UMImage umImage1 = new UMImage(context, file1);
                web.setThumb(umImage1);
            } else {
                UMImage umImage2 = new UMImage(context, mShareParams.mHeadUrl);
                web.setThumb(umImage2);
            }
            //描述
            web.setDescription(mShareParams.mContent);

            // Success, failure and cancel each show a toast, and cancel is also reported as
            // shareFailed, so the callback cannot tell a cancel from an error.
            mShareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    DialogTools.showToast(getContext(), "分享成功", Toast.LENGTH_SHORT);
                    if (mCallback != null) {
                        mCallback.shareSuccess();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    DialogTools.showToast(getContext(), "分享失败", Toast.LENGTH_SHORT);
                    if (mCallback != null) {
                        mCallback.shareFailed();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    DialogTools.showToast(getContext(), "分享取消", Toast.LENGTH_SHORT);
                    if (mCallback != null) {
                        mCallback.shareFailed();
                    }
                }
            });
            // The dialog closes before the media is attached and the share starts, so it is gone
            // whatever the outcome.
            dismiss();
            mShareAction.withMedia(web);
            mShareAction.share();
        }
    }

    public interface ShareCallback {
        void shareSuccess();

        void shareFailed();
    }

    public void setCallback(ShareCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Uses the app external files folder when storage is mounted or not removable and the folder
     * is available; otherwise it uses internal files. File.getPath has no trailing separator, so
     * "/icon" can be appended directly.
     */
    private String getDiskFileDir() {
        String cachePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalFilesDir("");
            if (file != null) {
                cachePath = file.getPath();
            } else {
                cachePath = context.getFilesDir().getPath();
            }
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }
}
