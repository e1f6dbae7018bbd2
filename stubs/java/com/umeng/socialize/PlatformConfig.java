// Stand-in for Umeng share: keeps the platform app ids (unused: no platform app is present).
package com.umeng.socialize;

public class PlatformConfig {

    private static String sWeixinId;
    private static String sQQId;

    public static void setWeixin(String appId, String appSecret) {
        sWeixinId = appId;
    }

    public static void setQQZone(String appId, String appKey) {
        sQQId = appId;
    }
}
