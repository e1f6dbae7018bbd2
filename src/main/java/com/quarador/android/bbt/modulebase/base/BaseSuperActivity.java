/*
 * Base activity for the screens in this package. onCreate registers the instance with ActivityUtil
 * and, before any layout is set, applies the module theme, removes the title bar, locks portrait
 * and runs the status-bar hook; onDestroy unregisters it and hands it to AppLeakCanary. The
 * loading, error and empty helpers forward to ActivityLoadStyle for this activity. They and the
 * toast helpers do nothing once the activity is finishing or destroyed. Framework calls for
 * activities, receivers, broadcasts and services are overridden to catch exceptions and pass them
 * to StrictConsts or PrintLog instead of crashing, and getResources returns one shared,
 * default-configured Resources.
 */
package com.quarador.android.bbt.modulebase.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.appbase.AppLeakCanary;
import com.quarador.android.bbt.modulebase.base.assist.StrictConsts;
import com.quarador.android.bbt.modulebase.base.loadstyle.ActivityLoadStyle;
import com.quarador.android.bbt.modulebase.base.loadstyle.baseloadstyle.BaseLoadStyle;
import com.quarador.android.bbt.modulebase.utils.alert.AlertUtil;
import com.quarador.android.bbt.modulebase.utils.app.ActivityUtil;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;
import com.quarador.android.bbt.modulebase.utils.log.PrintLog;
import com.quarador.android.bbt.modulebase.utils.net.NetUtil;

/**
 * <p>描述：BaseSuperActivity 基类Activity</p>
 *
 * --onCreate()中--1.压入栈。{@link ActivityUtil}
 *
 * 2.初始化主题、去除标题、屏幕方向、状态栏颜色
 *
 * 提供加载中、加载错误、空数据的缺省状态，并对常用系统调用做异常保护
 *
 * --onDestroy()后--移除栈。{@link ActivityUtil}
 */
abstract class BaseSuperActivity extends AppCompatActivity
        implements BaseLoadStyle.ResetLoadListener {
    private final static String TAG = "BaseSuperActivity";

    /**
     * 使用默认配置的共享 Resources
     */
    private static Resources sResources;

    /**
     * The strict-mode hook runs before super.onCreate, and beforeSetContentView runs right after
     * it, so the theme and no-title feature are in place before a subclass adds content; the
     * framework rejects a window feature requested after content is added.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        debugModeStartStrictMode();
        super.onCreate(savedInstanceState);
        //添加栈管理
        ActivityUtil.addActivity(this);
        //事物处理
        beforeSetContentView();
    }

    /**
     * 调用{@link #setContentView(int layoutResID)}之前的准备工作
     */
    public void beforeSetContentView() {
        //初始化主题
        initTheme();
        //去除顶部title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //屏幕方向的改变
        orientationToPortrait();
        //修改状态栏颜色
        resetStatusBarColor();
    }

    /**
     * 初始化主题
     */
    public void initTheme() {
        // Called first in beforeSetContentView, so an override that picks another style still
        // takes effect before any view is inflated.
        setTheme(R.style.ModuleBase_AppcompatTheme_Style);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 让屏幕竖屏
     */
    protected void orientationToPortrait() {
        // Called from beforeSetContentView, so subclasses start in portrait unless they override
        // this or later call orientationToLandscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 让屏幕横屏
     */
    protected void orientationToLandscape() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 修改状态栏的颜色
     */
    public void resetStatusBarColor() {
    }

    /**
     * 设置状态栏是否可见
     *
     * @param visibility
     */
    protected void setStatusBarVisible(int visibility) {
        // visibility takes View.SYSTEM_UI_FLAG_* bits for the decor view; for example
        // SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    /**
     * 将屏幕设置为全屏
     */
    protected void screenToFull() {
        // Passing the same value as flags and mask turns FLAG_FULLSCREEN on without changing any
        // other window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 修改状态栏颜色，支持5.0以上版本
     *
     * @param colorId 颜色值，-1 时使用 colorPrimary
     */
    protected void setStatusBarClor(int colorId) {
        int color = colorId;
        // setStatusBarColor exists only from API 21, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Without this flag the window does not draw the system bar background, and the color
            // set below would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // -1 selects colorPrimary; because -1 is also the ARGB value 0xFFFFFFFF, opaque white
            // cannot be requested through this method.
            if (color == -1) color = AppUtil.getColor(R.color.colorPrimary);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 显示加载进度框
     */
    public void showLoadingDialog() {
        // The load style is used only while the window is usable and hasLoadStyle() allows it; a
        // subclass returning false from hasLoadStyle turns off all four loading helpers.
        boolean badToken = isWindowBadToken();
        if (hasLoadStyle() && !badToken) {
            ActivityLoadStyle.getLoadStyle(this).loadingStart();
        }
    }

    /**
     * 关闭进度框
     */
    public void dismissLoadingDialog() {
        boolean badToken = isWindowBadToken();
        if (hasLoadStyle() && !badToken) {
            ActivityLoadStyle.getLoadStyle(this).loadingNormal();
        }
    }

    /**
     * 加载错误
     */
    public void showLoadingError() {
        boolean badToken = isWindowBadToken();
        if (hasLoadStyle() && !badToken) {
            ActivityLoadStyle.getLoadStyle(this).loadingError();
        }
    }

    /**
     * 数据为空
     */
    public void showLoadingEmpty() {
        boolean badToken = isWindowBadToken();
        if (hasLoadStyle() && !badToken) {
            ActivityLoadStyle.getLoadStyle(this).loadingEmpty();
        }
    }

    /**
     * Implements BaseLoadStyle.ResetLoadListener; the default only shows a toast asking subclasses
     * to override it.
     */
    @Override
    public void onLoadReset() {
        showToast("please Override onLoadReset() method");
    }

    /**
     * 显示Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        // Skipped while finishing or destroyed, so callbacks that arrive after the user leaves
        // show nothing.
        boolean badToken = isWindowBadToken();
        if (!badToken) {
            AlertUtil.showToast(msg);
        }
    }

    /**
     * 显示SnackBar
     *
     * @param msg
     */
    public void showSnackbar(String msg) {
        boolean badToken = isWindowBadToken();
        if (!badToken) {
            AlertUtil.showSnackbar(this, msg);
        }
    }

    /**
     * 是否有加载框、加载错误、缺省状态
     */
    protected boolean hasLoadStyle() {
        return true;
    }

    /**
     * 检查网络
     *
     * @return true 网络可用 false 网络不可用
     */
    public boolean checkNetWorkEnable() {
        // When NetUtil reports no network, the unlinked-network string is already shown as a toast
        // before false is returned, so callers need no message of their own.
        boolean hasNet = true;
        if (!NetUtil.isNetWorkEnable()) {
            AlertUtil.showToast(AppUtil.getString(R.string.modulebase_string_network_unlink));
            hasNet = false;
        }
        return hasNet;
    }

    /**
     * Activity 是否正在结束或已销毁，此时不应再操作窗口
     *
     * @return
     */
    protected boolean isWindowBadToken() {
        boolean isWindowBadToken;
        // isDestroyed was added in API 17, so older devices can only check isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            isWindowBadToken = isFinishing() || isDestroyed();
        } else {
            isWindowBadToken = isFinishing();
        }
        return isWindowBadToken;
    }

    @Override
    public Resources getResources() {
        // Cached in a static on the first call from any subclass instance and reused afterwards,
        // so the default configuration is applied once; setToDefaults resets values such as
        // fontScale to 1, so the user's font-size setting does not rescale text. If
        // updateConfiguration throws, the cached object is still returned.
        if (sResources == null) {
            sResources = super.getResources();
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            try {
                sResources.updateConfiguration(newConfig, sResources.getDisplayMetrics());
            } catch (Exception e) {
                StrictConsts.releaseExceptionCatch(e);
            }
        }
        return sResources;
    }

    /**
     * 开启调试模式--启动严苛模式
     */
    private void debugModeStartStrictMode() {
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // StrictConsts checks the intent first; an exception from the start itself, such as no
        // matching activity, is only logged, so the caller gets no sign that nothing started.
        StrictConsts.checkStartActivity(intent);
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            PrintLog.printStackTrace(e);
        }
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // Returns null when registration throws, the same value the framework returns when no
        // sticky broadcast matches.
        StrictConsts.checkRegisterReceiver();
        Intent intent = null;
        try {
            intent = super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
        return intent;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered makes the framework throw
        // IllegalArgumentException; it is caught here, so a repeated unregister does not crash.
        StrictConsts.checkUnregisterReceiver();
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
    }

    @Override
    public void sendBroadcast(Intent intent) {
        try {
            super.sendBroadcast(intent);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        // false covers both a service that could not be bound and a call that threw.
        boolean conned = false;
        try {
            conned = super.bindService(service, conn, flags);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
        return conned;
    }

    @Override
    public ComponentName startService(Intent service) {
        // null when the start threw.
        ComponentName name = null;
        try {
            name = super.startService(service);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
        return name;
    }

    @Override
    public boolean stopService(Intent name) {
        // false when the stop threw.
        boolean isStop = false;
        try {
            isStop = super.stopService(name);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
        return isStop;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        try {
            super.unbindService(conn);
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
    }

    @Override
    public void enforcePermission(String permission, int pid, int uid, String message) {
        // Unlike the wrappers above, a denied permission is reported to StrictConsts and then
        // rethrown, so callers still see the SecurityException.
        try {
            super.enforcePermission(permission, pid, uid, message);
        } catch (SecurityException ingore) {
            StrictConsts.releaseExceptionCatch(ingore);
            throw ingore;
        }
    }

    @Override
    public void enforceCallingPermission(String permission, String message) {
        // Same report-and-rethrow as enforcePermission.
        try {
            super.enforceCallingPermission(permission, message);
        } catch (SecurityException ingore) {
            StrictConsts.releaseExceptionCatch(ingore);
            throw ingore;
        }
    }

    @Override
    public void enforceCallingOrSelfPermission(String permission, String message) {
        // Same report-and-rethrow as enforcePermission.
        try {
            super.enforceCallingOrSelfPermission(permission, message);
        } catch (SecurityException ingore) {
            StrictConsts.releaseExceptionCatch(ingore);
            throw ingore;
        }
    }

    @Override
    public void onBackPressed() {
        // Marking the state as not saved first lets the fragment manager pop its back stack
        // instead of throwing after onSaveInstanceState; other exceptions are caught below.
        onStateNotSaved();
        try {
            super.onBackPressed();
        } catch (Exception e) {
            StrictConsts.releaseExceptionCatch(e);
        }
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first, then the activity leaves ActivityUtil's list and is passed
        // to AppLeakCanary.getInstance().watch.
        super.onDestroy();
        //移除出栈
        ActivityUtil.removeActivity(this);

        //监测该Activity是否存在内存泄露
        AppLeakCanary.getInstance().watch(this);
    }
}
