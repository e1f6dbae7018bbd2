/*
 * Static helpers that all depend on one global Context: init stores it, getContext falls back to a
 * reflective lookup of the current Application, and the resource, size, version and toast helpers
 * read from it. The size helpers convert between dp and pixels with round-half-up, and
 * getRealHeight scales heights from a 375dp-wide design to the screen width. The status bar
 * helpers change window flags per Android version, and the formatting helpers turn prices and
 * second counts into display strings.
 */
package com.quarador.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 应用级工具：全局上下文、资源、尺寸换算、状态栏、价格与时间格式化
 */
public class AppUtil {

    private static final String TAG = "AppUtil";

    /**
     * 设计稿宽度（dp），getRealHeight 按它把设计稿上的高度换算到当前屏幕
     */
    private static final int DESIGN_WIDTH_DP = 375;

    /**
     * Set by init, or lazily by getContext; every other helper here reads it through getContext.
     */
    private static Context sContext;

    /**
     * Bound to the main looper when the class loads, so work posted to it runs on the main thread
     * whichever thread posts it.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 由 BaseAppLike 在应用创建时调用，保存 Application 上下文
     */
    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context when one is available, so the stored reference lives
            // as long as the app rather than as long as the object passed in.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * 全局上下文；未初始化时取当前进程的 Application
     */
    @SuppressLint("PrivateApi")
    public static Context getContext() {
        if (sContext == null) {
            try {
                // Fallback through ActivityThread.currentApplication; any failure is logged, and
                // getContext then returns null.
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception e) {
                PrintLog.e(TAG, "getContext: " + e);
            }
        }
        return sContext;
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    public static int getColor(int resId) {
        return getResources().getColor(resId);
    }

    public static int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15dp at density 1.5 gives 22.5
        // + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(float pxValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 45px at density 3 gives 15 + 0.5 = 15.5, which truncates
        // to 15.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 设计稿（宽375dp）上的高度按当前屏幕宽度等比换算成像素
     *
     * @param designHeight 设计稿上的高度（dp）
     */
    public static int getRealHeight(int designHeight) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Scales by screen width, not height: on a 1080px-wide screen, a 100dp design height gives
        // 1080 * 100 / 375 = 288px. The float cast keeps the fraction until the final rounding.
        return (int) ((float) dm.widthPixels * designHeight / DESIGN_WIDTH_DP + 0.5f);
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBar(Context context) {
        Resources res = (context != null ? context : getContext()).getResources();
        // Reads the system status_bar_height dimension; when it cannot be found, the height falls
        // back to 24dp converted to pixels.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return dip2px(24);
    }

    public static int getAppVersionCode() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            PrintLog.e(TAG, "getAppVersionCode: " + e);
            // 0 signals that the package info could not be read.
            return 0;
        }
    }

    /**
     * 在主线程弹出短提示，可在任意线程调用
     */
    public static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast is shown at once; from any other thread it is posted
        // through MAIN_HANDLER, because a toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static boolean isEmpty(String str) {
        // Blank strings and the text "null" in any letter case count as empty, so null, "  " and
        // "NULL" all return true.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * 价格保留两位小数，如 "12" -> "12.00"；不是数字时原样返回，空值返回 "0.00"
     */
    public static String formatPrice(String price) {
        if (isEmpty(price)) {
            return "0.00";
        }
        try {
            // Rounds half up to two decimal places: "12" gives "12.00" and "12.345" gives "12.35";
            // surrounding spaces are trimmed first.
            return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            // Text that is not a number, such as "abc", comes back unchanged.
            return price;
        }
    }

    /**
     * 秒数格式化成时长，不足一小时为 "mm:ss"，否则 "HH:mm:ss"
     */
    public static String formatTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // 3725 seconds gives hour 1, minute 2 and second 5, formatted as "01:02:05"; 125 seconds
        // has no hours and gives "02:05"; negative input becomes "00:00".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            // A fixed locale keeps the digits the same whatever the device locale is.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    /**
     * 全屏显示，隐藏状态栏
     */
    public static void setFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 沉浸式状态栏：内容延伸到状态栏下面，状态栏透明
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On 5.0 and later, the translucent flag is cleared and the window draws its own
            // transparent bar background, while the layout flags let content extend under it. On
            // 4.4 only the translucent flag is set, and earlier versions are left unchanged.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色（5.0以上）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
            // for setStatusBarColor to take effect; below 5.0 this method does nothing.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 透明状态栏并使用深色图标（6.0以上），用于浅色背景的页面
     */
    public static void setLightStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        setTransparentStatusBar(activity);
        // Below 6.0 only the transparent bar is applied, because the light status bar flag does
        // not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
