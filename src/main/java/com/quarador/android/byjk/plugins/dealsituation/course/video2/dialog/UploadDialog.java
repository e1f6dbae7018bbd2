/*
 * Prompt dialog whose layout and buttons depend on a type fixed at construction. The commit button
 * leads to onUpload only when checkNetEnable allows it. The back button and the hardware back key
 * both dismiss the dialog and call back(). Touches outside the dialog do not close it.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppBaseDialog;
import com.quarador.common.utils.NetUtil;

public class UploadDialog extends AppBaseDialog implements View.OnClickListener {

    private static final String TAG = "UploadDialog";
    public static final int DIALOG_TYPE_ONE = 0;
    public static final int DIALOG_TYPE_SEC = 1;
    public static final int DIALOG_TYPE_THR = 2;
    private int mCurrentType = DIALOG_TYPE_ONE;
    private TextView mTvCommit, mTvBack;
    private DialogUploadInterface mUpload;

    public interface DialogUploadInterface {
        void onUpload();

        void back();
    }

    public UploadDialog(Context context, int currentType) {
        super(context, R.style.VideoListDialog);
        setCanceledOnTouchOutside(false);
        mCurrentType = currentType;
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        // An unknown type falls back to dialog_type_one, but init then finds no views, so regEvent
        // wires no button.
        int layoutResource = R.layout.dialog_type_one;
        switch (mCurrentType) {
            case DIALOG_TYPE_ONE:
                layoutResource = R.layout.dialog_type_one;
                break;
            case DIALOG_TYPE_SEC:
                layoutResource = R.layout.dialog_type_sec;
                break;
            case DIALOG_TYPE_THR:
                layoutResource = R.layout.dialog_type_thr;
                break;
        }
        return layoutResource;
    }

    @Override
    public void init() {
        // Type one has only the commit button, type two has commit and back, and type three has
        // only back.
        switch (mCurrentType) {
            case DIALOG_TYPE_ONE:
                mTvCommit = (TextView) findViewById(R.id.tv_commit_upload);
                break;
            case DIALOG_TYPE_SEC:
                mTvCommit = (TextView) findViewById(R.id.tv_commit_upload);
                mTvBack = (TextView) findViewById(R.id.tv_back_upload);
                break;
            case DIALOG_TYPE_THR:
                mTvBack = (TextView) findViewById(R.id.tv_back_upload);
                break;
        }
    }

    @Override
    public void regEvent() {
        if (null != mTvCommit)
            mTvCommit.setOnClickListener(this);
        if (null != mTvBack)
            mTvBack.setOnClickListener(this);
    }

    /**
     * 上报
     */
    public void onCommit() {
        // When checkNetEnable returns false, the dialog stays open and onUpload is not called.
        if (!NetUtil.checkNetEnable())
            return;
        // The dialog is dismissed before the callback runs, so the callback may show a new dialog.
        dismiss();
        if (null != mUpload)
            mUpload.onUpload();
    }

    /**
     * 取消
     */
    public void onBack() {
        dismiss();
        if (null != mUpload) {
            mUpload.back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The back key is consumed by returning true, so its default cancel does not run, and it
        // behaves like the back button. Other keys go to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            dismiss();
            if (null != mUpload) {
                mUpload.back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_upload:
                onCommit();
                break;
            case R.id.tv_back_upload:
                onBack();
                break;
        }
    }

    public void setUploadInterface(DialogUploadInterface upload) {
        mUpload = upload;
    }
}
