/*
 * Forwards an event id to Umeng analytics using the application context.
 */
package com.quarador.common.utils;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计工具类
 */
public class UmengStatisticsUtil {

    //上报统计事件
    public static void onEvent(String id) {
        MobclickAgent.onEvent(AppUtil.getContext(), id);
    }


}
