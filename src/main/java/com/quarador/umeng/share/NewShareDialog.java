/*
 * Share panel with two SHARE_MEDIA targets, a copy-link button and a cancel button.
 * ShareBaseDialog's onCreate inflates dialog_new_share and calls init. init binds the views,
 * resolves the icon directory and checks once whether the WEIXIN app is installed. A click on a
 * target builds a UMWeb from the ShareParams given to setShareParame, dismisses the panel and
 * starts a ShareAction. Its listener shows a toast and reports to the optional ShareCallback.
 */
package com.quarador.umeng.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.umeng.R;
import com.quarador.umeng.share.bean.ShareParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

/**
 * 分享浮层
 */
public class NewShareDialog extends ShareBaseDialog implements View.OnClickListener {
    private static final String TAG = "ShareDialog";
    private Context context;
    private LinearLayout mLLWeChat;
    private LinearLayout mLLWeChatMoments;
    private LinearLayout mLlCopyLink;
    private TextView mTvCancel;
    private ShareCallback mCallback;
    private ShareParams mShareParams;
    private final ClipboardManager mClipboardManager;

    public void setShareParame(ShareParams shareParame) {
        mShareParams = shareParame;
    }

    /**
     * The context is cast to Activity in init and share, so it must be an Activity.
     */
    public NewShareDialog(Context context) {
        super(context, R.style.VideoListDialog);
        this.context = context;
        mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        setCanceledOnTouchOutside(false); // 点击外边不可取消
    }

    @Override
    public int getLayoutResourceId(Bundle bundle) {
        return R.layout.dialog_new_share;
    }

    @Override
    public void init() {
        mLLWeChat = (LinearLayout) findViewById(R.id.ll_wechart);
        mLLWeChatMoments = (LinearLayout) findViewById(R.id.ll_pengyouquan);
        mLlCopyLink = (LinearLayout) findViewById(R.id.ll_copylink);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        // ICON_DIR is set only here, so share relies on onCreate having run. It points under the
        // app's external files directory or, failing that, its internal one.
        ROOT_FILE_DIR=getDiskFileDir();
        ICON_DIR = ROOT_FILE_DIR + "/icon";
        // Checked once when the dialog is created; installing the app while this dialog exists is
        // not noticed.
        isWeiXinInstall = UMShareAPI.get(context).isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
        regEvent();
    }

    @Override
    public void regEvent() {
        if (mLLWeChat != null) mLLWeChat.setOnClickListener(this);
        if (mLLWeChatMoments != null) mLLWeChatMoments.setOnClickListener(this);
        if (mLlCopyLink != null) mLlCopyLink.setOnClickListener(this);
        if (mTvCancel != null) mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Both targets need WEIXIN; without it, a toast is shown and the dialog stays open.
        if (R.id.ll_wechart == id) {
            if (!isWeiXinInstall) {
                DialogTools.showToast(context, "应用未安装", 0);
            } else {
                share(2);
            }
        } else if (R.id.ll_pengyouquan == id) {
            if (!isWeiXinInstall) {
                DialogTools.showToast(context, "应用未安装", 0);
            } else {
                share(3);
            }
        } else if (R.id.ll_copylink == id) {
            copyURL();
        } else if (R.id.tv_cancel == id) {
            dismiss();
        }
    }

    private void copyURL() {
        // Copies qqurl rather than mUrl or wxurl, and needs setShareParame to have been called
        // with non-null params.
        ClipData clipData = ClipData.newPlainText("Label", mShareParams.qqurl);
        mClipboardManager.setPrimaryClip(clipData);
        DialogTools.showToast(context, "复制成功", 0);
    }

    /**
     * flag 2 selects WEIXIN and flag 3 selects WEIXIN_CIRCLE; with params unset, nothing happens
     * and the dialog stays open.
     */
    private void share(int flag) {
        if (mShareParams != null) {
            ShareAction shareAction = new ShareAction((Activity) context);
            if (flag == 2) { // 微信
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
            } else if (flag == 3) { // 微信朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            }
            UMWeb web;
            // When wxurl is set, both flags overwrite mUrl with it, so the shared ShareParams
            // object keeps the wxurl afterwards; otherwise mUrl is used unchanged.
            if (mShareParams.wxurl != null) {
                if (flag == 2 || flag == 3) { // 微信,微信朋友圈
                    mShareParams.mUrl = mShareParams.wxurl;
                }
                web = new UMWeb(mShareParams.mUrl);
            } else {
                web = new UMWeb(mShareParams.mUrl);
            }
            web.setTitle(mShareParams.mTitle);//标题
            // Without a head image URL, the thumbnail is read from logoshare.jpg in ICON_DIR.
            if (TextUtils.isEmpty(mShareParams.mHeadUrl)) {
                File file = new File(ICON_DIR + "/logoshare.jpg");
                web.setThumb(new UMImage(context, file));  //缩略图
            } else {
                web.setThumb(new UMImage(context, mShareParams.mHeadUrl));
            }
            web.setDescription(mShareParams.mContent);//描述
            shareAction.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    DialogTools.showToast(NewShareDialog.this.getContext(), "分享成功", 0);
                    if (mCallback != null) {
                        mCallback.shareSuccess();
                    }
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    DialogTools.showToast(NewShareDialog.this.getContext(), "分享失败", 0);
                    if (mCallback != null) {
                        mCallback.shareFailed();
                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    // A cancel is reported to the callback as shareFailed, since ShareCallback has
                    // no separate cancel method.
                    DialogTools.showToast(NewShareDialog.this.getContext(), "分享取消", 0);
                    if (mCallback != null) {
                        mCallback.shareFailed();
                    }
                }
            });

            // The panel is dismissed before the share starts, so it closes whatever the outcome.
            dismiss();
            shareAction.withMedia(web);
            shareAction.share();
        }
    }

    public void setCallback(ShareCallback callback) {
        this.mCallback = callback;
    }

    public interface ShareCallback {
        void shareSuccess();

        void shareFailed();
    }

    private String ROOT_FILE_DIR = "";

    public String ICON_DIR = "";

    private boolean isWeiXinInstall;

    private String getDiskFileDir() {
        String cachePath;
        // The external files dir is tried when storage is mounted or not removable.
        // getExternalFilesDir can still return null, and then the internal files dir is used.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalStorageDir = context.getExternalFilesDir("");
            if (externalStorageDir != null) {
                cachePath = externalStorageDir.getPath();
            } else {
                cachePath = context.getFilesDir().getPath();
            }
        } else {
            cachePath = context.getFilesDir().getPath();
        }
        return cachePath;
    }
}
