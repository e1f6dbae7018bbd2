/*
 * Shows an upload or submit dialog in one of three layouts chosen by mCurrentType. The type
 * decides the layout and which of the commit and back views init binds. regEvent then sets click
 * listeners only on the views that were bound. Commit calls onUpload only when a network is
 * available. Back, whether from the button or the Back key, dismisses the dialog and calls back.
 * Call setCurrentType before the layout is built, since getLayoutResourceId and init read the
 * type.
 */
package com.quarador.android.bbt.modulemedia.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;
import com.quarador.android.bbt.modulemedia.R;

public class UploadDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "UploadDialog";

    //确认提交:只有交卷按钮(学习类型上传答卷)
    public static final int DIALOG_TYPE_ONE = 0;
    //上传答案:有交卷和返回按钮
    public static final int DIALOG_TYPE_SEC = 1;
    //只有返回按钮
    public static final int DIALOG_TYPE_THR = 2;
    /**
     * Defaults to type one, which has only the commit view, so a dialog whose type is never set
     * has no back button.
     */
    private int mCurrentType = DIALOG_TYPE_ONE;
    private TextView mTvCommit;
    private TextView mTvBack;
    private DialogUploadInterface mUpload;

    public UploadDialog(Context context) {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
        setCanceledOnTouchOutside(false);
    }

    public void setCurrentType(int currentType) {
        this.mCurrentType = currentType;
    }

    /**
     * Any value outside 0 to 2 falls back to the type-one layout. init, however, binds no views
     * for such a value, so no click listeners get set.
     */
    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        int currentType = mCurrentType;
        switch (currentType) {
            case DIALOG_TYPE_ONE:
                return R.layout.modulemedia_dialog_type_one;
            case DIALOG_TYPE_SEC:
                return R.layout.modulemedia_dialog_type_sec;
            case DIALOG_TYPE_THR:
                return R.layout.modulemedia_dialog_type_thr;
            default:
                break;
        }
        return R.layout.modulemedia_dialog_type_one;
    }

    @Override
    public void init() {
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
            default:
                break;
        }
    }

    @Override
    public void regEvent() {
        if (null != mTvCommit) {
            mTvCommit.setOnClickListener(this);
        }

        if (null != mTvBack) {
            mTvBack.setOnClickListener(this);
        }
    }


    /**
     * Without a network the dialog stays open and a toast is shown, so the user can retry. With a
     * network it dismisses first and then calls onUpload.
     */
    public void onCommit() {
        boolean netWorkEnable = NetUtil.isNetWorkEnable(getContext());
        if (netWorkEnable) {
            dismiss();
            if (mUpload != null) {
                mUpload.onUpload();
            }
        } else {
            AlertUtil.showToast("当前无任何网络连接");
        }
    }

    //返回
    public void onBack() {
        dismiss();
        if (null != mUpload) {
            mUpload.back();
        }
    }

    /**
     * Consumes the Back key by returning true. The default handling never runs, so the callback's
     * back is called on each press instead of a plain cancel.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            if (null != mUpload) {
                mUpload.back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_commit_upload) {
            onCommit();
        } else if (id == R.id.tv_back_upload) {
            onBack();
        }
    }

    public void setUploadInterface(DialogUploadInterface upload) {
        this.mUpload = upload;
    }

    /**
     * onUpload is called after a commit with a network; back is called after the back button or
     * the Back key. The dialog is already dismissed in both cases.
     */
    public interface DialogUploadInterface {
        void onUpload();

        void back();
    }
}
