package com.quarador.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;

import com.quarador.common.R;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.NetUtil;

/**
 * dialog的基类
 */

public abstract class BaseDialog extends AppCompatDialog {

    /**
     * Uses the module's default dialog style.
     */
    public BaseDialog(Context context) {
        this(context, R.style.ModuleBase_Dialog_Defalut_Style);
    }

    public BaseDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the window is set up before the content, init finds views, and then
        // regEvent attaches listeners to them.
        beforeSetContentView();
        setContentView(getLayoutResourceId(savedInstanceState));
        init();
        regEvent();
    }

    protected void beforeSetContentView() {

    }

    public abstract int getLayoutResourceId(Bundle savedInstanceState);

    public abstract void init();

    public abstract void regEvent();

    @Override
    public void show() {
        super.show();
    }

    protected void showToast(String msg) {
        // Routes through the activity's toast when the dialog's context is a BaseActivity.
        // Otherwise it goes through the DZZWTools overload that takes no context.
        if (getContext() instanceof BaseActivity) {
            BaseActivity bAct = (BaseActivity) getContext();
            bAct.showToast(msg);
        } else {
            DZZWTools.showToast(msg,0);
        }
    }

    /**
     * Defaults to true. In the fallback branch an offline result also shows a toast; the
     * BaseActivity branch shows none here.
     */
    protected boolean checkNetworkEnable() {
        boolean netEnable = true;
        if (getContext() instanceof BaseActivity) {
            BaseActivity bAct = (BaseActivity) getContext();
            netEnable = bAct.checkNetWorkEnable();
        } else {
            netEnable = NetUtil.isNetWorkEnable(getContext());
            if (!netEnable) {
                showToast(getContext().getString(R.string.modulebase_string_network_unlink));
            }
        }
        return netEnable;
    }
}
