/*
 * Base dialog whose onCreate sets the subclass's layout, then calls init and then regEvent, so
 * views bound in init exist before listeners are attached.
 */
package com.quarador.umeng.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quarador.umeng.R;

public abstract class ShareBaseDialog extends Dialog {
    public ShareBaseDialog(Context context) {
        // The one-argument form uses the InPutDialog theme and disables cancelling on an outside
        // touch.
        this(context, R.style.InPutDialog);
        setCanceledOnTouchOutside(false); // 点击外边不可取消
    }

    public ShareBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId(savedInstanceState));

        init();
        regEvent();
    }

    public abstract int getLayoutResourceId(Bundle savedInstanceState);

    public abstract void init();

    public abstract void regEvent();
}
