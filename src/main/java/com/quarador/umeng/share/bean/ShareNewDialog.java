/*
 * Builds a screen-wide share sheet anchored at the bottom as a plain Dialog, and on a tap sends a
 * web link through the Umeng social SDK. Callers construct it, set ShareParams and an optional
 * ShareNewCallback, then call builder() and show() in that order, because builder creates the
 * dialog that regEvent, onClick and show use. onClick maps each row to a platform code. share
 * builds the web media from mUrl, title, content and thumbnail, and adds a listener that shows a
 * toast and passes the result on. It then closes the sheet and starts the share.
 */
package com.quarador.umeng.share.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quarador.umeng.R;
import com.quarador.umeng.share.DialogTools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.ContextUtil;

import java.io.File;

public class ShareNewDialog implements View.OnClickListener {

    private static final String TAG = "ShareNewDialog";

    private LinearLayout mLLWeChat, mLLWeChatMoments, mLLQQ, mLLQQZone;
    private RelativeLayout mRlCancel;
    private ImageView mIvClose;

    /**
     * Must be an Activity, since share casts it for ShareAction; it also inflates the layout and
     * loads images.
     */
    private Context context;
    /**
     * Read in the constructor; builder uses its width as the sheet's minimum width.
     */
    private Display display;
    private ShareParams mShareParams;
    private String ROOT_FILE_DIR = "";
    public String ICON_DIR = "";
    /**
     * Created by builder(), and null until then, so regEvent, onClick and show depend on builder
     * having run.
     */
    private Dialog dialog;
    private ShareNewCallback mCallback;

    public ShareNewDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void setShareParame(ShareParams mShareParams) {
        this.mShareParams = mShareParams;
    }

    /**
     * Each call inflates a fresh layout, finds the rows and cancel area, works out ICON_DIR and
     * replaces the dialog reference with a new Dialog.
     */
    public ShareNewDialog builder() {
        // 获取布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.dialog_share_new, null);

        // 设置最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        mLLWeChat = (LinearLayout) view.findViewById(R.id.sharenew_wechat_ll);
        mLLWeChatMoments = (LinearLayout) view.findViewById(R.id.sharenew_pengyouquan_ll);
        mLLQQ = (LinearLayout) view.findViewById(R.id.sharenew_qq_ll);
        mLLQQZone = (LinearLayout) view.findViewById(R.id.sharenew_qzone_ll);
        mRlCancel = (RelativeLayout) view.findViewById(R.id.rl_shreanew_dialog);

        ROOT_FILE_DIR = getDiskFileDir();
        ICON_DIR = ROOT_FILE_DIR + "/icon";

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.VideoListDialog);
        dialog.setContentView(view);

        // 设置dialog显示位置
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Left and bottom gravity with x and y of 0 pins the window to the bottom-left corner;
        // with the screen-wide minimum width it spans the bottom edge.
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        regEvent();
        return this;
    }

    /**
     * A missing view only skips its listener, but dialog must already exist, which builder ensures
     * by calling this last.
     */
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
        if (mRlCancel != null) {
            mRlCancel.setOnClickListener(this);
        }
        // Touches outside do not close the sheet, so only the cancel area or a share dismisses it.
        dialog.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // WeChat friend maps to 2, Moments to 3, QQ friend to 4 and QZone to 1; the cancel area
        // only dismisses.
        if (R.id.sharenew_wechat_ll == id) {
            share(2);
        } else if (R.id.sharenew_pengyouquan_ll == id) {
            share(3);
        } else if (R.id.sharenew_qq_ll == id) {
            share(4);
        } else if (R.id.sharenew_qzone_ll == id) {
            share(1);
        } else if (R.id.rl_shreanew_dialog == id) {
            dialog.dismiss();
        }
    }

    //分享的平台，1为qQ空间，2为微信好友，3为朋友圈，4为QQ好友
    private void share(final int platformType) {
        // mShareParams is read here without a null check, so setShareParame must have been called
        // before any row is tapped.
        ShareAction mShareAction = new ShareAction((Activity) context);
        // Any code other than 1, 2 or 3 falls to QQ, so 4 and unexpected values share to QQ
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
        // Always shares mUrl as set by the caller; qqurl and wxurl are not read in this class.
        UMWeb web = new UMWeb(mShareParams.mUrl);
        //标题
        web.setTitle(mShareParams.mTitle);
        //缩略图
        if (TextUtils.isEmpty(mShareParams.mHeadUrl)) {
            // A null or empty mHeadUrl uses logoshare.jpg under ICON_DIR; otherwise the URL string
            // becomes the thumbnail.
            File file1 = new File(ICON_DIR + "/logoshare.jpg");
            UMImage umImage1 = new UMImage(context, file1);
            web.setThumb(umImage1);

        } else {
            UMImage umImage2 = new UMImage(context, mShareParams.mHeadUrl);
            web.setThumb(umImage2);
        }
        //描述
        web.setDescription(mShareParams.mContent);

        // The success toast uses the constructor context, while error and cancel use the SDK's
        // ContextUtil context; cancel is also reported as shareFailed.
        mShareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                DialogTools.showToast(context, "分享成功", Toast.LENGTH_SHORT);
                if (mCallback != null) {
                    mCallback.shareSuccess();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                DialogTools.showToast(ContextUtil.getContext(), "分享失败", Toast.LENGTH_SHORT);
                if (mCallback != null) {
                    mCallback.shareFailed();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                DialogTools.showToast(ContextUtil.getContext(), "分享取消", Toast.LENGTH_SHORT);
                if (mCallback != null) {
                    mCallback.shareFailed();
                }
            }
        });
        // The sheet closes before the media is attached and the share starts, whatever the result
        // turns out to be.
        dialog.dismiss();
        mShareAction.withMedia(web);
        mShareAction.share();
    }

    /**
     * Optional; when no callback is set, results only show toasts.
     */
    public interface ShareNewCallback {
        void shareSuccess();

        void shareFailed();
    }

    public void setCallback(ShareNewCallback callback) {
        this.mCallback = callback;
    }

    /**
     * Uses the app external files folder when storage is mounted or not removable and the folder
     * exists; otherwise it uses internal files, and the path has no trailing separator.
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

    /**
     * Needs builder() first; returning this allows chaining such as builder().show().
     */
    public ShareNewDialog show() {
        dialog.show();
        return this;
    }

}
