/*
 * Converts dp to whole pixels with the same round-half-up as AppUtil.dip2px; the one-argument form
 * uses the global context from AppUtil.
 */
package com.quarador.common.utils;

import android.content.Context;

/**
 * 尺寸单位换算
 */
public class ScreenUnit {

    public static int dip2px(float dpValue) {
        return dip2px(AppUtil.getContext(), dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
