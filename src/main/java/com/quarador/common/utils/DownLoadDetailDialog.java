/*
 * Loading dialog that the user cannot close: the inherited one-argument constructor turns off
 * closing by an outside touch, and onKeyDown swallows back. It shows a fixed layout and leaves
 * both hooks empty.
 */
package com.quarador.common.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.quarador.common.R;

public class DownLoadDetailDialog extends AppBaseDialog {
    public DownLoadDetailDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_byjk_loading_dialog);
        init();
    }

    @Override
    public int getLayoutResourceId(Bundle bundle) {
        return R.layout.app_byjk_loading_dialog;
    }

    @Override
    public void init() {

    }

    @Override
    public void regEvent() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { //捕捉返回键
        // Returning true consumes back, so only a dismiss call in code, such as
        // DZZWTools.dismissNotBackDialog, closes it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
