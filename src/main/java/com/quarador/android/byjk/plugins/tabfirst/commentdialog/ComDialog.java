/*
 * Shows a dialog for writing a comment, pinned to the bottom edge and as wide as the screen.
 * onCreate sets up the window and layout, then init wires the edit field's back-key listener, its
 * text watcher and the send button. The send button's state follows whether the trimmed text is
 * empty. Sending passes the text to the MsgCallback given at construction and closes the dialog,
 * and a Back press while typing also closes it.
 */
package com.quarador.android.byjk.plugins.tabfirst.commentdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.NetUtil;

/**
 * 类描述：发表评论Dialog
 */

public class ComDialog extends Dialog{

    private InputBackEditText mEditComment;
    private TextView mTextSend;
    private MsgCallback mMsgCallback = null;


    private static final String TAG = "ComDialog";
    private Context mCxt;
    public ComDialog(Context context, MsgCallback callback) {
        super(context, R.style.VideoListDialog);
        mCxt = context;
        mMsgCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, which keeps the input and
        // send button above the keyboard.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialogc_comment);

        // Sets the window width to the screen's pixel width from getWidth and lets the height wrap
        // the content.
        fullWidth();
        init();
    }

    private void fullWidth() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = getWidth(mCxt);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void init(){

        mEditComment = (InputBackEditText) findViewById(R.id.editcomment);
        mEditComment.setInputBackListener(mInputBackListener);
        mEditComment.addTextChangedListener(mTextWatcher);
        mTextSend = (TextView) findViewById(R.id.textcommentupload);

        mTextSend.setOnClickListener(mOnClickListener);

    }
    /**
     * These listeners are field initializers, so this one, mInputBackListener and mTextWatcher
     * already exist when init registers them during onCreate.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.textcommentupload:
                    String msg = mEditComment.getText().toString().trim();
                    // Text made only of whitespace counts as empty and sends nothing.
                    if (TextUtils.isEmpty(msg)) return;
                    // With no network or no callback, the dialog stays open and keeps the text.
                    // The callback must run before dismiss, because dismiss clears mMsgCallback.
                    if(checkNetwork() && mMsgCallback != null){
                        mMsgCallback.msg(msg);
                        dismiss();
                    }

                    break;

            }
        }
    };

    private InputBackEditText.InputBackListener mInputBackListener = new InputBackEditText.InputBackListener(){
        @Override
        public void back(TextView textView) {
            // The edit field can report one Back press twice, so this only dismisses while the
            // dialog is still showing.
            if(isShowing()){
                dismiss();
            }
        }
    };

    private TextWatcher mTextWatcher = new TextWatcher(){
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                String msg = mEditComment.getText().toString().trim();
                // Uses the trimmed text, so spaces alone leave the send button disabled with the
                // shape_hui background.
                if(msg.length() <= 0){
                    switchClickAble(false,R.drawable.shape_hui);
                }else {
                    switchClickAble(true,R.drawable.shape_green);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    //设置可以点击的状态
    private void switchClickAble(boolean b,int resourceD){
        // Enabled and clickable are switched together, so a disabled button ignores taps.
        mTextSend.setEnabled(b);
        mTextSend.setClickable(b);
        mTextSend.setBackgroundResource(resourceD);
    }

    /**
     * Returns the default display's width in pixels, read through the given context's
     * WindowManager.
     */
    public static int getWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    private boolean checkNetwork(){
        return NetUtil.checkNetEnable();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Once these are cleared, a later send or text change on this instance can no longer reach
        // them, so another comment needs a new ComDialog.
        mMsgCallback = null;
        mEditComment = null;
        mCxt = null;
    }

    public interface MsgCallback {
        void msg(String msg);
    }

}
