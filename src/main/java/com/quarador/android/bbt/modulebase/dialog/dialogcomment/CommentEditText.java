package com.quarador.android.bbt.modulebase.dialog.dialogcomment;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Comment input that reports the back key pressed while the soft keyboard is up, so the dialog
 * holding it can close together with the keyboard.
 */
public class CommentEditText extends AppCompatEditText {

    public interface InputBackListener {
        void back(TextView tv);
    }

    private InputBackListener mInputBackListener;

    public CommentEditText(Context context) {
        super(context);
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setInputBackListener(InputBackListener listener) {
        this.mInputBackListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mInputBackListener != null) {
            mInputBackListener.back(this);
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
