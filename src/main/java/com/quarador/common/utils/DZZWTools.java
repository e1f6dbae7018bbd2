/*
 * Static UI helpers built around shared singletons: one reused Toast, one wait dialog, and one
 * loading dialog that ignores back, remembered together with the context it was built for. Show
 * and dismiss calls act on these static fields, so a dismiss from any screen hides whichever
 * dialog is current. The wait dialog field is cleared on dismiss and rebuilt on the next show.
 * Many calls catch exceptions and only print the stack trace, so a failed show or hide does not
 * reach the caller. The class also covers snackbars, toggling the soft keyboard and formatting the
 * current time.
 */
package com.quarador.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.quarador.android.listview_library_refrush.PullToRefreshListView;
import com.quarador.common.R;
import com.quarador.common.widget.WaitDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DZZWTools {
    /**
     * Shared by both toast overloads, so repeated calls reuse one Toast object rather than
     * creating a new one each time.
     */
    private static Toast                mToast;
    private static WaitDialog           mWaitDialog;
    private static DownLoadDetailDialog mNotBackWaitDialog;
    /**
     * The context the no-back dialog was created with, compared by identity to decide whether that
     * dialog can be reused.
     */
    private static Context              mNotBackContext;


    private DZZWTools()
    {
    }

    public static void showToast(String msg, int timeOut)
    {
        showToast(AppUtil.getContext(), msg, timeOut);
    }

    /**
     * 显示   等待对话框
     *
     */
    public static void showWaitDialog(Context cxt) {
        // Does nothing for a null, non-activity, finishing or destroyed context, because the
        // dialog needs a live activity window.
        if (!notAlive(cxt)) {
            createDialog(cxt);
            try {
                mWaitDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissDialog() {
        dismissDialog(null);
    }

    /**
     * Toast防重复
     * @param cxt     上下文环境
     * @param msg     消息
     * @param timeOut 展示时间
     */
    public static void showToast(Context cxt, String msg, int timeOut) {
        try {

            if (TextUtils.isEmpty(msg)) return;
            if (cxt == null) return;

            // Non-positive durations fall back to LENGTH_SHORT, so 0 and -3 behave the same.
            if (timeOut <= 0) {
                timeOut = Toast.LENGTH_SHORT;
            }

            // Inflated with the application context, so cxt is only checked for null and is not
            // held by the toast view.
            @SuppressLint("InflateParams") View v = View.inflate(
                    AppUtil.getContext(), R.layout.app_toast_view, null);
            TextView tv = (TextView) v.findViewById(R.id.toast_tv);
            tv.setText(msg);
            if (mToast == null) {
                mToast = new Toast(AppUtil.getContext());
            }
            mToast.setView(v);
            // A throwaway Toast supplies the platform's default gravity and offsets, which resets
            // any position left on the shared toast by the view-based overload.
            Toast defaults = new Toast(AppUtil.getContext());
            mToast.setGravity(defaults.getGravity(), defaults.getXOffset(), defaults.getYOffset());

            mToast.setDuration(timeOut);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示自定义Snackbar
     *
     * @param cxt  上下文环境
     * @param msg  消息
     * @param time 展示时间
     */
    public static void showSnackbar(Context cxt, String msg, int time) {

        if (!(cxt instanceof Activity)) return;
        if (TextUtils.isEmpty(msg)) return;

        // Durations below LENGTH_INDEFINITE are clamped to 0 before reaching Snackbar.
        if (time < Snackbar.LENGTH_INDEFINITE)
            time = 0;

        // The clamped value 0 equals Snackbar.LENGTH_LONG, so for example time -5 shows a long
        // snackbar.
        Snackbar.make(((Activity) cxt).getWindow().getDecorView(), msg, time).show();
    }

    /**
     * Null and non-activity contexts count as not alive. From API 17 on, a destroyed activity
     * counts too; earlier versions only check isFinishing, since isDestroyed does not exist there.
     */
    private static boolean notAlive(Context cxt) {
        boolean ret = true;
        if (cxt != null && (cxt instanceof Activity)) {
            Activity act = (Activity) cxt;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (act.isDestroyed() || act.isFinishing()) {
                    ret = true;
                } else {
                    ret = false;
                }
            } else {
                ret = act.isFinishing();
            }
        }
        return ret;
    }

    private static void createDialog(Context cxt) {
        //如果没有dismiss，然后又一次创建新的dialog，就直接取消
        dismissDialog(null);
        // Because dismissDialog always nulls mWaitDialog, this check passes on every call and a
        // new WaitDialog bound to cxt is built each time.
        if (mWaitDialog == null) {
            synchronized (DZZWTools.class) {
                if (mWaitDialog == null) {
                    mWaitDialog = new WaitDialog(cxt);
                }
            }
        }
    }

    /**
     * 关闭对话框
     *
     * @param listview 刷新listview对象
     */
    public static void dismissDialog(PullToRefreshListView listview) {
        try {
            if (mWaitDialog != null) {
                mWaitDialog.dismiss();
            }

            if (listview != null) {
                // Lets one call both hide the dialog and end a pending pull-to-refresh on the
                // list.
                listview.onRefreshComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared outside the try, so the field is null even if dismiss throws, and the next show
        // builds a fresh dialog.
        mWaitDialog = null;
    }

    /**
     * 显示等待对话框2
     *
     */
    public static void showWaitDialog2(Context cxt) {
        // Unlike showWaitDialog, a dialog that is already showing is left alone and the context is
        // not checked for liveness; otherwise the old dialog is dropped and a new one is built for
        // cxt.
        if (mWaitDialog == null || !mWaitDialog.isShowing()) {
            dismissDialog2();
            if (mWaitDialog == null) {
                synchronized (DZZWTools.class) {
                    if (mWaitDialog == null) {
                        mWaitDialog = new WaitDialog(cxt);
                    }
                }
            }
            try {
                mWaitDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭等待对话框2
     */
    public static void dismissDialog2() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
            mWaitDialog = null;
        }
    }


    /**
     * 显示不能返回的等待对话框
     */
    public static void showNotBackWaitDialog(Context cxt) {
        try {
            // Reused while the context stays the same; a call with another context drops the old
            // dialog and builds a new one bound to cxt.
            if (mNotBackWaitDialog != null && mNotBackContext != cxt) {
                try {
                    mNotBackWaitDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mNotBackWaitDialog = null;
            }
            if (mNotBackWaitDialog == null) {
                synchronized (DZZWTools.class) {
                    if (mNotBackWaitDialog == null) {
                        mNotBackWaitDialog = new DownLoadDetailDialog(cxt);
                        mNotBackContext = cxt;
                    }
                }
            }
            // With the same context the cached dialog is reused, and the isShowing check avoids
            // calling show on it twice.
            if (!mNotBackWaitDialog.isShowing()) {
                mNotBackWaitDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭不能返回的等待对话框
     *
     */
    public static void dismissNotBackDialog() {
        // The fields are cleared only when the dialog is showing; a created but hidden dialog
        // stays cached with its context.
        if (mNotBackWaitDialog != null && mNotBackWaitDialog.isShowing()) {
            mNotBackWaitDialog.dismiss();
            mNotBackWaitDialog = null;
            mNotBackContext = null;
        }
    }

    public static void hideSoftInput(Activity cxt)
    {
        try {
            InputMethodManager manager = (InputMethodManager) cxt.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                // With no focused view, getCurrentFocus returns null; the exception that follows
                // is caught and only printed.
                manager.hideSoftInputFromWindow(cxt.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showSoftInput(Context cxt)
    {
        try {
            InputMethodManager manager = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!manager.isActive()) {
                manager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统时间
     *
     * @param timeType 获取时间格式
     * @return 返回 String 类型时间
     */
    public static String getSystemTime(String timeType) {
        // timeType is a SimpleDateFormat pattern, for example "yyyy-MM-dd", applied to the current
        // moment in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(timeType);
        Date date = new Date();
        return format.format(date);
    }

    /**
     * 显示自定义toast   View(View的背景不可设置透明)
     *
     * @param view    弹出对话框中的View
     * @param timeOut 弹出时间
     * @param gravity 对话框位置
     * @param xy      相对于gravity的x和y轴的偏移，如果gravity设置为 Gravity.TOP | Gravity.LEFT，x =
     *                10，那么toast就相对于左边偏移10像素
     */
    public static void showToast(View view, int timeOut, int gravity, int[] xy) {
        if (view == null) return;

        // Negative durations become 0 (LENGTH_SHORT) and a null offset array means no offset; the
        // gravity set here stays until the text overload resets it.
        if (timeOut < 0)
            timeOut = 0;
        if (xy == null)
            xy = new int[]{0, 0};

        try {
            if (mToast == null) {
                mToast = new Toast(AppUtil.getContext());
            }
            mToast.setView(view);

            mToast.setDuration(timeOut);
            mToast.setGravity(gravity, xy[0], xy[1]);

            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
