/*
 * Dialog base that builds its content in a fixed order in onCreate: the beforeSetContentView hook,
 * the layout from getLayoutResourceId, init, then regEvent. It also keeps the window's decor view.
 * show does nothing when the owning context is not an Activity, or when that Activity is finishing
 * or destroyed. show and dismiss both catch exceptions instead of rethrowing them. Toast and
 * network-check helpers are also provided.
 */
package com.quarador.android.bbt.modulebase.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

/**
 * Dialog基类
 * <p>
 */

public abstract class BaseDialog extends AppCompatDialog {

    private static final String TAG = "BaseDialog";

    private final Context mCxt;
    private View mDecor;
    private boolean mTransferDismiss;

    public BaseDialog(Context context) {
        // Uses the module's default dialog theme.
        this(context, R.style.ModuleBase_Dialog_Defalut_Style);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mCxt = context;
    }

    public abstract int getLayoutResourceId(Bundle savedInstanceState);

    public abstract void init();

    public abstract void regEvent();

    @CallSuper
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        beforeSetContentView();

        // init and regEvent run after setContentView, so they can find the layout's views.
        setContentView(getLayoutResourceId(savedInstanceState));

        init();

        regEvent();

        Window win = getWindow();
        if(win != null) {
            mDecor = win.getDecorView();
        }
    }

    protected void beforeSetContentView() {

    }

    @Override
    public void show() {
        // Returns early when the owning activity is finishing or destroyed, or when the context is
        // not an Activity at all.
        if (isWindowBadToken()) {
            return;
        }

        try {
            // Exceptions thrown while showing are logged through PrintLog and not rethrown.
            super.show();
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from the superclass dismiss are printed and not rethrown.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected final Context getCurrentContext() {
        return mCxt;
    }

    protected final void showToast(String text) {
        AlertUtil.showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 检查网络
     *
     * @return true 网络好，可连通。
     */
    protected final boolean checkNetworkEnable() {
        boolean netEnable = NetUtil.isNetWorkEnable(getContext());
        if (!netEnable) {
            // The network-unlinked message appears only when the check fails; the result is
            // returned either way.
            showToast(getContext().getString(R.string.modulebase_string_network_unlink));
        }
        return netEnable;
    }

    private boolean isWindowBadToken() {
        // Starts as true, so any context that is not an Activity counts as bad. isDestroyed exists
        // only from API 17 (JELLY_BEAN_MR1), so older versions check isFinishing alone.
        boolean badToken = true;
        if (mCxt instanceof Activity) {
            Activity act = (Activity) mCxt;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                badToken = act.isFinishing() || act.isDestroyed();
            } else {
                badToken = act.isFinishing();
            }
        }
        return badToken;
    }

    private void release() {
        if (mDecor != null) {
            ViewParent vp = mDecor.getParent();
            if (vp != null) {
                if (vp instanceof ViewGroup) {
                    ((ViewGroup) vp).removeView(mDecor);
                }
            }
            ((ViewGroup) mDecor).removeAllViews();
            PrintLog.e(TAG, "release");
        }
    }

}
