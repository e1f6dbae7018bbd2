/*
 * Builds base addresses once, on class load, from the string resource R.string.splat, so the
 * application context must be ready before first use.
 */
package com.quarador.android.bbt.modulebase.common;

import com.quarador.android.bbt.modulebase.R;
import com.quarador.android.bbt.modulebase.utils.app.AppUtil;

/**
 * desc   : 配置全局唯一的url
 */
public final class UrlConstants {

    public static final String BB_BASE = "";
    public static final String BaseUrl = AppUtil.getContext().getString(R.string.splat);

    // splat 的通用基地址： host + "/restservices/api/"
    public static final String BaseSplatUrl = AppUtil.getContext().getString(R.string.splat) + "/restservices/api/";

    // splat_weex 的通用基地址：host
    public static final String BaseSplatWeexUrl = AppUtil.getContext().getString(R.string.splat);

    // 防止new
    private UrlConstants() {

    }

}
