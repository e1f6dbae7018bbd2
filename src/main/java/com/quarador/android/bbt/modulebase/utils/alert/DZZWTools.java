/*
 * Older static facade for toasts, snackbars and wait dialogs. Toast and snackbar calls forward to
 * AlertUtil, and the context argument is ignored where one is given. Two dialog slots live in
 * static fields. The first is a wait dialog that is rebuilt on each showWaitDialog call and
 * cleared by dismissDialog. The second is a non-cancellable dialog that is reused while the same
 * context keeps asking for it and cleared by dismissNotBackDialog. The showWaitDialog2 and
 * dismissDialog2 pair works on the same wait-dialog field but leaves an already showing dialog in
 * place.
 */
package com.quarador.android.bbt.modulebase.utils.alert;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.dialog.DownLoadDetailDialog;
import com.quarador.android.bbt.modulebase.dialog.WaitDialog;

/**
 * Toast，Dialog显示类
 */
@Deprecated
public final class DZZWTools
{
    private static Toast mToast;

    private DZZWTools()
    {
    }

    public static void showToast(String msg)
    {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Snakebar
     *
     * @param showView
     * @param msg
     */
    public static void showSnakbar(View showView, String msg)
    {
        AlertUtil.showSnackbar(showView, msg);
    }

    /**
     * 显示Snakebar
     *
     * @param showView
     * @param msg
     */
    public static void showSnakbar(View showView, String msg, int timeOut)
    {
        AlertUtil.showSnackbar(showView, msg);
    }

    /**
     * 自定义显示toast的时长
     *
     * @param msg     信息
     * @param timeOut 时长
     */
    public static void showToast(String msg, int timeOut)
    {
        // The null context is dropped; AlertUtil uses its own application context for the toast
        // view.
        showToast(null, msg, timeOut);
    }

    /*************************ProgressDialog*******************************/
    private static WaitDialog mWaitDialog;
    /**
     * Created lazily and bound to the context kept in mNotBackContext; the two fields are always
     * set and cleared together.
     */
    private static DownLoadDetailDialog mNotBackWaitDialog;
    private static Context mNotBackContext;

    /**
     * 默认类型
     *
     * @param cxt
     */
    public static void showWaitDialog(Context cxt)
    {
        // A null context shows nothing and keeps whatever dialog is already held.
        if (cxt == null)
        {
            return;
        }
        // createDialog dismisses and discards any earlier wait dialog, so each call shows a fresh
        // one bound to cxt.
        createDialog(cxt);
        // Showing can throw, for example when the context's window is gone; the error is printed
        // and the call returns normally.
        try
        {
            mWaitDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void showWaitDialog(Context cxt, WaitDialog.OnWaitDismissListener lis)
    {
        showWaitDialog(cxt);
        // The listener is added after show. With a null context no new dialog is built, so the
        // listener goes onto whatever dialog the field still holds, if any.
        if (mWaitDialog != null)
        {
            mWaitDialog.addWaitDismissListener(lis);
        }
    }

    /**
     * 取消dialog
     */
    public static void dismissDialog()
    {
        dismissDialog(null);
    }

    /**
     * 显示toast
     *
     * @param cxt
     * @param msg
     * @param isLong
     */
    public static void showToast(Context cxt, String msg, int isLong)
    {
        AlertUtil.showToast(msg, isLong);
    }

    /**
     * 显示toast
     *
     * @param view    view
     * @param timeOut 显示时长
     * @param gravity 显示位置
     * @param xy      位移
     */
    public static void showToast(View view, int timeOut, int gravity, int[] xy)
    {
        AlertUtil.showToast(view, timeOut, gravity, xy);
    }

    public static boolean notAlive(Context cxt)
    {
        // Same rule as AlertUtil.isWindowBadToken: true for null or non-Activity contexts, and for
        // an Activity that is finishing or, from API 17, destroyed.
        if (cxt != null && cxt instanceof Activity)
        {
            Activity act = (Activity) cxt;
            boolean result = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                result = act.isDestroyed() || act.isFinishing();
            }
            else
            {
                result = act.isFinishing();
            }
            return result;
        }
        return true;
    }

    private static void createDialog(Context cxt)
    {
        // dismissDialog always sets mWaitDialog to null. The check below therefore always finds it
        // empty and builds a new dialog with cxt, unless another thread fills it in between.
        dismissDialog(null);
        if (mWaitDialog == null)
        {
            synchronized (DZZWTools.class)
            {
                if (mWaitDialog == null)
                    mWaitDialog = new WaitDialog(cxt);
            }
        }
    }

    public static void dismissDialog(Object listview)
    {
        try
        {
            // Failures while dismissing are printed. The field is cleared either way, so the next
            // show starts from nothing.
            if (mWaitDialog != null && mWaitDialog.isShowing())
                mWaitDialog.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        mWaitDialog = null;
    }

    /**
     * 特殊页面调用
     *
     * @param cxt
     */
    public static void showWaitDialog2(Context cxt)
    {
        // An already showing wait dialog is left alone, so repeated calls keep a single dialog on
        // screen.
        if (mWaitDialog == null || !mWaitDialog.isShowing())
        {
            // Drops a held but hidden dialog, so the new one is built with the current context.
            dismissDialog2();
            if (mWaitDialog == null)
            {
                synchronized (DZZWTools.class)
                {
                    if (mWaitDialog == null)
                        mWaitDialog = new WaitDialog(cxt);
                }
            }
            try
            {
                mWaitDialog.show();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public static void dismissDialog2()
    {
        if (mWaitDialog != null)
        {
            // Unlike dismissDialog, an exception from dismiss is not caught here, and the field
            // stays set if it throws.
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }

    /**
     * 不可返回 不可点击
     *
     * @param cxt
     */
    public static void showNotBackWaitDialog(Context cxt)
    {
        // This dialog is reused across calls with the same context; a call with another context
        // drops the old dialog and builds a new one bound to cxt.
        try
        {
            // Contexts are compared by identity, so a different Activity instance counts as a
            // change even for the same screen.
            if (mNotBackWaitDialog != null && mNotBackContext != cxt)
            {
                try
                {
                    mNotBackWaitDialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                mNotBackWaitDialog = null;
                mNotBackContext = null;
            }
            if (mNotBackWaitDialog == null)
            {
                synchronized (DZZWTools.class)
                {
                    if (mNotBackWaitDialog == null)
                    {
                        mNotBackWaitDialog = new DownLoadDetailDialog(cxt);
                        mNotBackContext = cxt;
                    }
                }
            }
            // Reuse with the same context shows the dialog again only if it was hidden; a showing
            // one is left untouched.
            if (!mNotBackWaitDialog.isShowing())
                mNotBackWaitDialog.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void dismissNotBackDialog()
    {
        try
        {
            if (mNotBackWaitDialog != null)
            {
                // The field and its context are cleared only after a successful dismiss; if
                // dismiss throws, both stay set.
                mNotBackWaitDialog.dismiss();
                mNotBackWaitDialog = null;
                mNotBackContext = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
