/*
 * Builds custom-view dialogs that are sized in dp, have a transparent background and cannot be
 * cancelled by touching outside. The eagerly created singleton tracks at most one dialog in
 * mDialog. creatAlertDialog replaces and shows that dialog, and dismiss closes it.
 * isDataNetWorkPlayer uses both to ask the user before starting an activity on a non-Wi-Fi
 * network. creatAlertDialog2 builds an untracked dialog that the caller must show and dismiss
 * itself.
 */
package com.quarador.android.byjk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

public class DialogUtil {
    private static final DialogUtil dialogUtil = new DialogUtil();
    private Dialog mDialog;

    private DialogUtil() {
    }

    public static DialogUtil getInstance() {
        return dialogUtil;
    }

    public void dismiss() {
        // mDialog is cleared only when it was showing, so a dialog that was built but never shown
        // stays tracked.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public Dialog creatAlertDialog(Context context, View v, int width, int height) {
        if (null != mDialog && mDialog.isShowing()) {
            dismiss();
        }
        mDialog = new Dialog(context, R.style.VideoListDialog);
        // The dialog is shown only for a live Activity. Its window content is set either way, so
        // the caller still gets a configured dialog.
        if (!contextNotAlive(context)) {
            mDialog.show();
        }
        int w = AppUtil.dip2px(width);
        int h = AppUtil.dip2px(height);
        Window window = mDialog.getWindow();
        window.setContentView(v, new ViewGroup.LayoutParams(w, h));
        window.setBackgroundDrawable(new ColorDrawable(0));
        //点击外部失效
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    public Dialog creatAlertDialog2(Context context, View v, int width, int height) {
        // This local dialog shadows the field, so dismiss() cannot close it.
        Dialog mDialog = new Dialog(context, R.style.VideoListDialog);
        int w = AppUtil.dip2px(width);
        int h = AppUtil.dip2px(height);
        Window window = mDialog.getWindow();
        window.setContentView(v, new ViewGroup.LayoutParams(w, h));
        window.setBackgroundDrawable(new ColorDrawable(0));
        //点击外部失效
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * 判断是否是数据流量播放对话框
     */

    public void isDataNetWorkPlayer(final Intent intent, final Context cxt) {
        View view = View.inflate(cxt, R.layout.dialog_exit, null);
        TextView text_Cacnle = (TextView) view.findViewById(R.id.text_cancle);
        TextView text_Confrim = (TextView) view.findViewById(R.id.text_confirm);
        TextView text_hint = (TextView) view.findViewById(R.id.dialog_hint);
        TextView text_content = (TextView) view.findViewById(R.id.text_m);
        text_hint.setText("提示");
        text_content.setText("您当前处于非wifi网络环境下，继续使用可能产生流量");

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the confirm button starts the intent; both buttons then close the dialog
                // through the singleton.
                switch (view.getId()) {
                    case R.id.text_confirm:
                        cxt.startActivity(intent);
                        break;
                }
                DialogUtil.getInstance().dismiss();
            }
        };
        text_Cacnle.setOnClickListener(listener);
        text_Confrim.setOnClickListener(listener);
        // Shows the 266 by 159 dp prompt, replacing any dialog the singleton is already showing.
        DialogUtil.getInstance().creatAlertDialog(cxt, view, 266, 159);

    }

    private static boolean contextNotAlive(Context cxt) {
        // A null or non-Activity context counts as not alive. In that case creatAlertDialog builds
        // the dialog but does not show it.
        if (cxt != null && cxt instanceof Activity) {
            Activity mActivity = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= 17) {
                if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                    return true;
                }
            } else {
                if (mActivity.isFinishing()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
