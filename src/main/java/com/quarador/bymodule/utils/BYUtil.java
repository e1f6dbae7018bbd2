package com.quarador.bymodule.utils;

import android.text.TextUtils;

/**
 * 用工具类
 *
 */
public class BYUtil {

    /**
     * True only for a non-empty title that exactly matches one of the listed page titles; null or
     * "" gives false.
     */
    public static boolean isVisiableShare(String titile) {

        return !TextUtils.isEmpty(titile) && (titile.equals("保易网需求分析测试")
                || titile.equals("家庭保险需求测试")
                || titile.equals("家庭需求评测建议书")
                || titile.equals("个人保险需求测试")
                || titile.equals("个人需求评测建议书")
                || "产品简要页".equals(titile) || "产品详情页".equals(titile)
                || "产品点评详情页".equals(titile)
        );
    }
}
