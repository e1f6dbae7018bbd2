/*
 * Base class for app dialogs. Subclasses supply a layout id and two hooks, and onCreate sets the
 * layout, then calls init and then regEvent, so views exist before events are wired. Toasts and
 * network checks go through the hosting BaseActivity when one is found by unwrapping the dialog's
 * context; otherwise they use the app-wide utilities.
 */
package com.quarador.common.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import com.quarador.common.R;
import com.quarador.common.base.BaseActivity;

public abstract class AppBaseDialog extends AppCompatDialog {

    public AppBaseDialog(Context context) {
        // The one-argument form uses the InPutDialog style and also turns off closing by an
        // outside touch; the two-argument form leaves that setting at its default.
        this(context, R.style.InPutDialog);
        setCanceledOnTouchOutside(false);
    }

    public AppBaseDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResourceId(savedInstanceState));

        //init view
        init();
        //init event
        regEvent();
    }

    protected void showToast(String msg) {
        BaseActivity bAct = findBaseActivity();
        if (bAct != null) {
            bAct.showToast(msg);
        } else {
            DZZWTools.showToast(getContext(), msg, 0);
        }
    }

    protected boolean checkNetworkEnable() {
        boolean checkNetWorkEnable = false;
        BaseActivity bAct = findBaseActivity();
        if (bAct != null) {
            checkNetWorkEnable = bAct.checkNetWorkEnable();
        } else {
            checkNetWorkEnable = NetUtil.checkNetEnable();
        }
        return checkNetWorkEnable;
    }

    private BaseActivity findBaseActivity() {
        Context context = getContext();
        // Walks down the wrapper chain, since a dialog's context may be a wrapper around the
        // activity. It returns the first BaseActivity found, or null once it reaches a non-wrapper
        // context.
        while (context instanceof ContextWrapper) {
            if (context instanceof BaseActivity) {
                return (BaseActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public abstract int getLayoutResourceId(Bundle bundle);

    public abstract void init();

    public abstract void regEvent();
}
