/*
 * Rationale dialog shown after a permission is denied, with a confirm button that opens system
 * settings and a cancel button. Builder passes the activity, rationale text and request code to
 * the private constructor, which inflates the layout, fills in the text and wires both buttons.
 * Either click first dismisses the dialog. For request code 112, either click then finishes the
 * activity.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogpermission;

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

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;

public class PermissionDialog extends Dialog implements View.OnClickListener {
    private TextView mTvConfirm, mTvCancel;
    private TextView mTvmsg;
    private View mView;

    private Activity mActivity;
    private String mRationale;
    private int mRequestCode;

    /**
     * Builder takes the activity and the text as required values; the request code defaults to 0
     * unless setRequestCode is called.
     */
    public static class Builder {
        private final Activity mActivity;
        private final String mRationale;
        private int mRequestCode;

        public Builder(@NonNull Activity activity, @NonNull String rationale) {
            this.mActivity = activity;
            this.mRationale = rationale;
        }

        public Builder setRequestCode(int requestCode) {
            this.mRequestCode = requestCode;
            return this;
        }

        public PermissionDialog build() {
            return new PermissionDialog(mActivity, mRationale, mRequestCode);
        }
    }

    private PermissionDialog(Activity activity, String rationale, int requestCode) {
        // Chains to the themed Dialog constructor first; the fields must then be assigned before
        // initView and initData, which read mActivity and mRationale.
        this(activity, R.style.ModuleBase_Dialog_VideoList_Style);
        this.mRationale = rationale;
        this.mRequestCode = requestCode;
        mActivity = activity;
        initView();
        initData();
        initEvent();
    }

    private PermissionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        mView = View.inflate(mActivity, R.layout.dialog_permission, null);
        mTvConfirm = (TextView) mView.findViewById(R.id.dialog_permission_confirm);
        mTvCancel = (TextView) mView.findViewById(R.id.dialog_permission_cancel);
        mTvmsg = (TextView) mView.findViewById(R.id.dialog_permission_msg);

        // Fixed size of 266 x 191 dp, converted to pixels for this activity's display.
        int width = ScreenUnit.dip2px(mActivity, 266);
        int height = ScreenUnit.dip2px(mActivity, 191);
        // The ActionBar.LayoutParams instance serves only as a width/height holder that gives the
        // content view its exact pixel size.
        setContentView(mView, new ActionBar.LayoutParams(width, height));
    }

    private void initData() {
        mTvmsg.setText(mRationale);
    }

    private void initEvent() {
        // The dialog can close only through its buttons or the back key.
        setCanceledOnTouchOutside(false);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismissing before checking the id means a click on any view wired to this listener
        // closes the dialog.
        dismiss();
        if (id == R.id.dialog_permission_confirm) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the settings screen open on
                // this app's details page.
                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                intent.setData(uri);
                // The result returns to the activity's onActivityResult under mRequestCode.
                mActivity.startActivityForResult(intent, mRequestCode);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivity.startActivity(intent);
            }
            // 112 is the STORAGE request code in PermissionUtil, so for that permission the
            // activity closes after settings is opened.
            if (mRequestCode == 112) {
                mActivity.finish();
            }
        } else if (id == R.id.dialog_permission_cancel) {
            if (mRequestCode == 112) {
                mActivity.finish();
            }
        }
    }
}
