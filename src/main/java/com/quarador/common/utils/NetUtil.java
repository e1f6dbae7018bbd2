/*
 * Reads the active network from ConnectivityManager and reduces it to yes/no checks or a type
 * string. Each public method looks up the current state again, and a null context or missing
 * service counts as no network.
 */
package com.quarador.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具
 */
public class NetUtil {

    public static final String TYPE_NONE = "";
    public static final String TYPE_WIFI = "WIFI";
    public static final String TYPE_2G = "2G";
    public static final String TYPE_3G = "3G";
    public static final String TYPE_4G = "4G";
    public static final String TYPE_MOBILE = "MOBILE";

    private static NetworkInfo getActiveInfo(Context cxt) {
        if (cxt == null) {
            return null;
        }
        // Uses the application context for the service lookup, whichever context is passed in.
        ConnectivityManager manager = (ConnectivityManager) cxt.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * 当前是否有可用网络（使用全局上下文）
     */
    public static boolean checkNetEnable() {
        return isNetWorkEnable(AppUtil.getContext());
    }

    /**
     * 是否有可用网络
     */
    public static boolean isNetWorkEnable(Context cxt) {
        NetworkInfo info = getActiveInfo(cxt);
        // Requires the network to be both available and connected, so a network that exists but is
        // still connecting counts as disabled.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /**
     * 当前是否为 WIFI 网络
     */
    public static boolean isWIFI() {
        NetworkInfo info = getActiveInfo(AppUtil.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前是否在用移动数据网络（流量）
     */
    public static boolean isDataNet() {
        NetworkInfo info = getActiveInfo(AppUtil.getContext());
        // Both the Wi-Fi and the mobile check look only at the active network, so at most one of
        // them is true at a time.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 当前网络类型："WIFI"、"2G"、"3G"、"4G"、"MOBILE"（其它移动网络）；无网络时返回 ""
     */
    public static String isNetWorkType(Context cxt) {
        NetworkInfo info = getActiveInfo(cxt);
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any connected network that is neither Wi-Fi nor mobile, such as Ethernet, is reported as
        // TYPE_MOBILE.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE;
        }
        // Mobile subtypes are grouped by generation: GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G;
        // the UMTS, EVDO and HSPA family and eHRPD count as 3G; LTE counts as 4G; any other or
        // unknown subtype falls back to TYPE_MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_MOBILE;
        }
    }
}
