package com.quarador.android.bbt.modulebase.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

/**
 * dp to px conversion and screen size. The one-argument forms use the system metrics, so they
 * also work in static initialisers before AppContext is registered.
 */
public final class ScreenUnit {

    private ScreenUnit() {
        throw new IllegalStateException("ScreenUnit can not instance");
    }

    private static DisplayMetrics metrics() {
        Context cxt = AppContext.get();
        return cxt != null ? cxt.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * metrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dpValue) {
        float density = context != null ? context.getResources().getDisplayMetrics().density : metrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
