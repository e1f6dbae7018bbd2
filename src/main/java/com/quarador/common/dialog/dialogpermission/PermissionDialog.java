/*
 * Shows a fixed-size modal dialog explaining why a permission is needed, and on confirm sends the
 * user to the system settings. The private constructor inflates the layout, fills in the message
 * and wires up both buttons, so the dialog is complete once Builder.build returns, though the
 * caller still has to call show(). Either button dismisses the dialog. When the request code is
 * 112, the code of Permission.STORAGE in PermissionUtil, the host activity is also finished.
 */
package com.quarador.common.dialog.dialogpermission;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.TextView;

import com.quarador.common.R;
import com.quarador.common.utils.ScreenUnit;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    private String mRationale;
    private int mRequestCode;
    private Activity mActivity;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private TextView mTvmsg;
    private View mView;

    /**
     * Chains to the themed constructor first so super(context, theme) runs. It then stores the
     * fields before initView, initData and initEvent, because those methods read mActivity and
     * mRationale.
     */
    private PermissionDialog(Activity activity, String rationale, int requestCode) {
        this(activity, R.style.ModuleBase_Dialog_VideoList_Style);
        mRationale = rationale;
        mRequestCode = requestCode;
        mActivity = activity;
        initView();
        initData();
        initEvent();
    }

    private PermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    private void initView() {
        mView = View.inflate(mActivity, R.layout.dialog_permission, null);
        mTvConfirm = (TextView) mView.findViewById(R.id.dialog_permission_confirm);
        mTvCancel = (TextView) mView.findViewById(R.id.dialog_permission_cancel);
        mTvmsg = (TextView) mView.findViewById(R.id.dialog_permission_msg);
        // The dialog keeps a fixed 266 by 191 dp size however long the rationale text is, with
        // both values converted to pixels by ScreenUnit.
        int width = ScreenUnit.dip2px(mActivity, 266);
        int height = ScreenUnit.dip2px(mActivity, 191);
        setContentView(mView, new ActionBar.LayoutParams(width, height));
    }

    private void initData() {
        mTvmsg.setText(mRationale);
    }

    private void initEvent() {
        // Touching outside does not close the dialog. The back key still can, since cancelable
        // keeps its default, and in that case neither click branch runs and the activity stays
        // open.
        this.setCanceledOnTouchOutside(false);
        mTvConfirm.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dismissal happens before the id check, so any click routed here closes the dialog, even
        // one whose id matches neither button.
        dismiss();
        if (id == R.id.dialog_permission_confirm) {
            // On API 23 and up this opens this app's own details page. It is started for result
            // with the stored request code, so the activity receives that code back. Older
            // versions open the general settings screen without expecting a result.
            if (Build.VERSION.SDK_INT >= 23) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                intent.setData(uri);
                mActivity.startActivityForResult(intent, mRequestCode);
            } else {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                mActivity.startActivity(intent);
            }
            // For request code 112 the host activity is finished right after settings is launched,
            // and the cancel branch below does the same.
            if (mRequestCode == 112) {
                mActivity.finish();
            }
        } else if (id == R.id.dialog_permission_cancel) {
            if (mRequestCode == 112) {
                mActivity.finish();
            }
        }
    }

    /**
     * Collects the activity, rationale and request code for the private constructor. If
     * setRequestCode is never called the code stays 0, which never equals 112, so the activity is
     * kept open.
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
