/*
 * Shows a full-width comment input dialog whose send button is enabled only while the trimmed text
 * is non-empty. CommentBuild constructs it and passes a CommentParams through apply right after
 * construction, so gravity and the MsgCallback are known before the window is set up. The
 * BaseDialog hooks find the edit field and send button and register this class as their text, back
 * and click listener. A send click hands the trimmed text to the callback and closes the dialog,
 * and a back event from the edit field also closes it.
 */
package com.quarador.android.bbt.modulebase.dialog.dialogcomment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.dialog.build.Product;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;

public final class ComDialog extends BaseDialog implements Product<CommentBuild.CommentParams>,
        CommentEditText.InputBackListener, TextWatcher, View.OnClickListener {
    private static final String TAG = "ComDialog";

    private CommentEditText mEdComment;
    private TextView mTvUp;

    private CommentBuild.CommentParams mParams;

    protected ComDialog(Context context) {
        super(context, R.style.ModuleBase_Dialog_VideoList_Style);
    }

    @Override
    public void beforeSetContentView() {
        Window window = getWindow();
        // When mParams was never applied, all three window settings are skipped, including the
        // transparent background.
        if (window != null && mParams != null) {
            window.setGravity(mParams.mGravity);
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so the input row is
            // not hidden behind it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        return R.layout.modulebase_dialog_comment;
    }

    /**
     * Widens the window to the width that ScreenUnit reports and lets the height follow the
     * content; it is only called from init.
     */
    private void fullWidth() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUnit.getWidth();
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void init() {
        fullWidth();
        mEdComment = (CommentEditText) findViewById(R.id.modulebase_dialog_comment_et);
        mTvUp = (TextView) findViewById(R.id.modulebase_dialog_coment_tv_up);
    }

    @Override
    public void regEvent() {
        if (mEdComment != null) {
            mEdComment.setInputBackListener(this);
        }
        if (mEdComment != null) {
            mEdComment.addTextChangedListener(this);
        }
        if (mTvUp != null) {
            mTvUp.setOnClickListener(this);
        }
    }

    /**
     * Assumes mTvUp was found in init; background resource and enabled state always change
     * together.
     */
    private void switchClickAble(boolean b, int res) {
        mTvUp.setEnabled(b);
        mTvUp.setClickable(b);
        mTvUp.setBackgroundResource(res);
    }


    @Override
    public void apply(CommentBuild.CommentParams params) {
        this.mParams = params;
    }

    /**
     * Called by CommentEditText through InputBackListener; the isShowing check avoids dismissing a
     * dialog that is already closed.
     */
    @Override
    public void back(TextView tv) {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than s; for example "   " trims to "", which disables the
        // button and gives it the plain background.
        String msg = mEdComment.getText().toString().trim();
        if (msg.length() <= 0) {
            switchClickAble(false, R.drawable.modulebase_shape_dialog_comment_background);
        } else {
            switchClickAble(true, R.drawable.modulebase_shape_dialog_comment_btn);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Empty text does nothing. If checkNetworkEnable is false, the dialog stays open with its
        // text kept. With no listener set, the dialog still dismisses and the text is dropped.
        if (id == R.id.modulebase_dialog_coment_tv_up) {
            String msg = mEdComment.getText().toString().trim();
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            if (checkNetworkEnable()) {
                if (mParams != null && mParams.mlistener != null) {
                    mParams.mlistener.msg(msg);
                }
                dismiss();
            }
        }
    }

    /**
     * Receives the trimmed, non-empty comment text when the send button is clicked.
     */
    public interface MsgCallback {
        void msg(String msg);
    }
}
