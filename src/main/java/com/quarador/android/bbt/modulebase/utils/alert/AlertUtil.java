/*
 * Shows toasts, snackbars and a loading dialog from static calls. Text toasts reuse one inflated
 * layout and one ToastCompat instance, so each call overwrites the text, duration and position of
 * the shared toast and then shows it again. Loading dialogs appear only for an Activity that is
 * neither finishing nor destroyed. At most one is tracked at a time: every show first dismisses
 * the cached one, then stores the new dialog under a single key as a soft reference, which
 * dismissLoadingDialog later removes and dismisses.
 */
package com.quarador.android.bbt.modulebase.utils.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulebase.base.BaseDialog;
import com.quarador.android.bbt.modulebase.dialog.dialogloading.LoadBuild;
import com.quarador.android.bbt.modulebase.dialog.dialogloading.LoadDialog;
import com.quarador.android.bbt.modulebase.hook.toast.ToastCompat;
import com.quarador.android.bbt.modulebase.utils.ScreenUnit;

import java.lang.ref.SoftReference;

/**
 * toast,snackbar,dialog调用工具类
 */
public final class AlertUtil
{
    /**
     * Holds at most one entry, keyed by DIALOG_KEY. Because the reference is soft, the dialog can
     * be collected, and a later dismissal then finds nothing and does nothing.
     */
    private static final ArrayMap<String, SoftReference<BaseDialog>> DIALOG_CACHE = new ArrayMap<>(1);
    private static final String TAG = "AlertUtil";
    private static final String DIALOG_KEY = "dialog_key";
    /**
     * Created on the first toast and reused for every later one, so a new toast replaces the view
     * and settings of the previous one.
     */
    private static Toast sToast;
    private static View sToatView;

    /*************************************************************************************Toast Method*****************/

    public static void showToast(String msg)
    {
        showToast(msg, Toast.LENGTH_SHORT);
    }


    /**
     * 自定义显示toast的时长
     *
     * @param msg     信息
     * @param timeOut 时长
     */
    public static void showToast(String msg, int timeOut)
    {
        if (!TextUtils.isEmpty(msg))
        {
            // Negative durations become 0, which is Toast.LENGTH_SHORT. A null or empty message
            // shows nothing.
            timeOut = timeOut < 0 ? 0 : timeOut;
            // The layout is inflated once with the application context; later calls only change
            // the text of the same TextView.
            if (sToatView == null)
                sToatView = View.inflate(AppContext.get(), R.layout.modulebase_toast_view, null);
            TextView tv = sToatView.findViewById(R.id.toast_tv);
            tv.setText(msg);
            showToast(sToatView, timeOut);
        }
    }

    public static void showToast(View view, int timeOut)
    {
        timeOut = timeOut < 0 ? 0 : timeOut;
        // Default placement is the bottom of the screen with no horizontal shift, lifted by 64 dp
        // converted to pixels.
        showToast(view, timeOut, Gravity.BOTTOM, new int[]{0, ScreenUnit.dip2px(64f)});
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
        if (view != null)
        {
            timeOut = timeOut < 0 ? 0 : timeOut;
            // A null offset means no shift. Otherwise xy[0] is the x offset and xy[1] the y
            // offset, so the array needs at least two entries.
            xy = xy == null ? new int[]{0, 0} : xy;
            if (sToast == null)
                sToast = new ToastCompat(AppContext.get());
            sToast.setView(view);
            sToast.setDuration(timeOut);
            sToast.setGravity(gravity, xy[0], xy[1]);
            sToast.show();
        }
    }


    /*************************************************************************************Snackbar Method**************/

    /**
     * @param view view
     * @param msg  msg
     */
    public static void showSnackbar(View view, String msg)
    {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackbar(Activity act, String msg)
    {
        showSnackbar(act, msg, Snackbar.LENGTH_SHORT);
    }

    public static void showSnackbar(Activity act, String msg, int timeOut)
    {
        // The built-in short and indefinite snackbar lengths are negative, so any negative value,
        // including LENGTH_INDEFINITE, falls back to LENGTH_SHORT. 0 (LENGTH_LONG) and positive
        // values pass through unchanged.
        timeOut = timeOut < 0 ? Snackbar.LENGTH_SHORT : timeOut;
        if (!isWindowBadToken(act))
        {
            // The snackbar is attached to the activity's decor view, so the caller does not have
            // to supply a view.
            View decorView = act.getWindow().getDecorView();
            Snackbar.make(decorView, msg, timeOut).show();
        }
    }

    /*************************************************************************************Dialog Method***************/

    /**
     * 显示加载dialog
     *
     * @param cxt cxt
     */
    public static void showLoadingDialog(Context cxt)
    {
        if (!isWindowBadToken(cxt))
        {
            // Dismissing first keeps a single loading dialog on screen even when show calls
            // overlap.
            dismissLoadingDialog();
            LoadBuild loadBuild = new LoadBuild();
            LoadDialog loadDialog = loadBuild.build(cxt);
            loadDialog.show();
            storageCache(loadDialog);
        }
    }

    public static void showLoadingDialogInterceptBackEvent(Context cxt, LoadDialog.LoadInterceptBackListener loadInterceptBackListener)
    {
        if (!isWindowBadToken(cxt))
        {
            dismissLoadingDialog();
            LoadBuild loadBuild = new LoadBuild();
            // Same flow as showLoadingDialog, but the dialog is built to intercept the back key
            // and report that to the listener.
            loadBuild.makeInterceptBackEvent(true);
            loadBuild.listenerInterceptBackEventStatus(loadInterceptBackListener);
            LoadDialog loadDialog = loadBuild.build(cxt);
            loadDialog.show();
            storageCache(loadDialog);
        }
    }

    public static void showLoadingDialogMonitorDismiss(Context cxt, final LoadDialog.LoadStatusListener callback)
    {
        if (!isWindowBadToken(cxt))
        {
            dismissLoadingDialog();
            LoadBuild loadBuild = new LoadBuild();
            // The callback goes to the builder so the caller hears when this dialog is dismissed.
            loadBuild.listenerDismissStatus(callback);
            LoadDialog loadDialog = loadBuild.build(cxt);
            loadDialog.show();
            storageCache(loadDialog);
        }
    }

    public static void dismissLoadingDialog()
    {
        // Removing before dismissing leaves the cache empty, so a second call does nothing.
        SoftReference<BaseDialog> reference = DIALOG_CACHE.remove(DIALOG_KEY);
        recycler(reference);
    }


    /**
     * @param context context
     * @return boolean 存活返回false
     */
    public static boolean isWindowBadToken(Context context)
    {
        // Starts as bad, so null and any non-Activity context count as unusable for windows. The
        // method returns false only for a live Activity.
        boolean bad = true;
        if (context instanceof Activity)
        {
            Activity target = (Activity) context;
            // isDestroyed exists only from API 17, so older versions check isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                bad = target.isFinishing() || target.isDestroyed();
            }
            else
            {
                bad = target.isFinishing();
            }
        }
        return bad;
    }

    /**
     * 缓存dialog
     *
     * @param dialog dialog
     */
    private static void storageCache(BaseDialog dialog)
    {
        // put returns the previous entry, which is dismissed so a replaced dialog is not left
        // showing.
        SoftReference<BaseDialog> target = DIALOG_CACHE.put(DIALOG_KEY, new SoftReference<>(dialog));
        recycler(target);
    }

    /**
     * 回收dialog
     *
     * @param ref ref
     */
    private static void recycler(SoftReference<BaseDialog> ref)
    {
        if (ref != null)
        {
            Dialog target = ref.get();
            // Only a dialog that is still reachable and showing is dismissed; a cleared reference
            // or a hidden dialog is skipped.
            if (target != null && target.isShowing())
            {
                target.dismiss();
            }
        }
    }
}
