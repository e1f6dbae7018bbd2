/*
 * Static shortcuts that resolve strings, colors, drawables and Resources against the context
 * AppContext holds, so every call needs that context set first.
 */
package com.quarador.android.bbt.modulebase.utils.app;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.quarador.android.bbt.modulebase.appbase.AppContext;

/**
 * Resource access through the application context registered in AppContext.
 */
public final class AppUtil {

    private AppUtil() {
        throw new IllegalStateException("AppUtil can not instance");
    }

    public static Context getContext() {
        return AppContext.get();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        // ContextCompat keeps color and drawable lookups working below the API levels that added
        // these getters on Context.
        return ContextCompat.getColor(getContext(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }
}
