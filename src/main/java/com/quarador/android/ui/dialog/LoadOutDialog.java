/*
 * A centered dialog without a title that offers a reload action and reports back-key presses to a
 * callback supplied by the caller. The constructor stores the callback and stops touches outside
 * from dismissing it. onCreate inflates the layout and wires the views. Both the reload click and
 * the back key forward to onLoadOutCallback only when one was given.
 */
package com.quarador.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.NetUtil;

public class LoadOutDialog extends Dialog {
    private onLoadOutCallback mOnLoadOutCallback = null;

    public LoadOutDialog(Activity context, onLoadOutCallback loadOutCallback) {
        super(context, R.style.Dialog_Translucent_NoTitle);
        mOnLoadOutCallback = loadOutCallback;
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loadout);
        getWindow().setGravity(Gravity.CENTER);
        init();
    }

    private void init() {
        // Shows the network message only when NetUtil reports an empty network type; otherwise the
        // view keeps its layout visibility.
        if (NetUtil.isNetWorkType(getContext()).equals("")) {
            ((TextView)findViewById(R.id.text_network_msg)).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.text_reload).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Exceptions thrown by the callback are printed and swallowed, so a
                            // failing reload does not propagate out of the click handler.
                            if(mOnLoadOutCallback != null)mOnLoadOutCallback.onLoadOutRefruch();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ){
            // The callback is told on key down, and default dialog key handling still runs
            // afterwards, so onBack adds to the normal back behavior rather than replacing it.
            if(mOnLoadOutCallback != null)mOnLoadOutCallback.onBack(event);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * onLoadOutRefruch fires on the reload tap; onBack receives the back key-down event.
     */
    public interface onLoadOutCallback{
        void onLoadOutRefruch();
        void onBack(KeyEvent event);
    }
}
