/*
 * An EditText that reports the Back key to a registered InputBackListener before the input method
 * handles it, without changing how the key is handled.
 */
package com.quarador.android.byjk.plugins.tabfirst.commentdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 类描述：自定义点击"返回键"时EditText的监听
 */
 
public class InputBackEditText extends EditText {

    private InputBackListener mListener;

    public InputBackEditText(Context context) {
        super(context);
    }

    public InputBackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputBackEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInputBackListener(InputBackListener listener){
        mListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Only the key code is checked, so the listener fires for both the down and the up event
        // of a single press.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(mListener != null){
                mListener.back(this);
            }
        }
        // Returning false passes the key on, so the keyboard still closes as usual.
        return false;
    }

    public interface  InputBackListener{
        void back(TextView textView);
    }
 }
