/*
 * Builds a fixed-size modal dialog that shows a permission rationale and, on confirm, opens the
 * system settings for this app. The constructor inflates app_dialog_permission, sets the message
 * and attaches both buttons, so Builder.build returns a ready dialog that the caller still has to
 * show. Each button dismisses the dialog, and for request code 112, Permission.STORAGE in
 * PermissionUtil, the host activity is finished as well.
 */
package com.quarador.common.permission;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.quarador.common.R;
import com.quarador.common.utils.AppUtil;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private String mRationale;
    private int mRequestCode;
    private Activity mActivity;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvmsg;
    private View mView;

    /**
     * Calls super with the AD_interstitial_dialog theme through the second constructor first. It
     * then stores the activity, rationale and code that the three init steps read, so their order
     * matters.
     */
    private PermissionDialog(Activity activity, String rationale, int requestCode) {
        this(activity, R.style.AD_interstitial_dialog);
        mRationale = rationale;
        mRequestCode = requestCode;
        mActivity = activity;
        initView();
        initData();
        initEvent();
    }

    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        mView = View.inflate(mActivity, R.layout.app_dialog_permission, null);
        mTvConfirm = (TextView) mView.findViewById(R.id.dialog_permission_confirm);
        mTvCancel = (TextView) mView.findViewById(R.id.dialog_permission_cancel);
        mTvmsg = (TextView) mView.findViewById(R.id.dialog_permission_msg);
        // AppUtil.dip2px takes no context, and the size stays 266 by 191 dp regardless of message
        // length.
        int width = AppUtil.dip2px(266);
        int height = AppUtil.dip2px(191);
        setContentView(mView, new ActionBar.LayoutParams(width, height));
    }

    private void initData() {
        mTvmsg.setText(mRationale);
    }

    private void initEvent() {
        // Outside touches are ignored, but the back key can still cancel the dialog, and then
        // onClick never runs and the activity is not finished.
        this.setCanceledOnTouchOutside(false);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch calls dismiss itself, so a click on a view with any other id leaves the
        // dialog open.
        if (R.id.dialog_permission_confirm == id) {
            dismiss();
            // From API 23 this opens the app details page for this package, started for result
            // with mRequestCode. Earlier versions open the plain settings screen.
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                intent.setData(uri);
                mActivity.startActivityForResult(intent, mRequestCode);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivity.startActivity(intent);
            }
            // Request code 112 closes the host activity after settings is launched, and cancelling
            // below does the same.
            if (mRequestCode == 112) {
                mActivity.finish();
            }
        } else if (R.id.dialog_permission_cancel == id) {
            dismiss();
            if (mRequestCode == 112) {
                mActivity.finish();
            }
        }
    }

    /**
     * Gathers the constructor arguments. The request code defaults to 0 when setRequestCode is
     * skipped, so the activity is never finished in that case.
     */
    public static class Builder {

        private final Activity mActivity;

        private final String mRationale;

        private int mRequestCode;


        public Builder(@NonNull Activity activity, @NonNull String rationale) {
            mActivity = activity;
            mRationale = rationale;
        }

        public Builder setRequestCode(int requestCode) {
            mRequestCode = requestCode;
            return this;
        }

        public PermissionDialog build() {
            return new PermissionDialog(mActivity, mRationale, mRequestCode);
        }
    }
}
