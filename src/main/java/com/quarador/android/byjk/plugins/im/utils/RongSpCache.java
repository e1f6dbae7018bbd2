/*
 * Static helpers around one named preference cache that holds the RongIM token and the flag
 * allowing taps on user portraits. Each setter writes one key and calls apply, so writes are
 * asynchronous and not batched.
 */
package com.quarador.android.byjk.plugins.im.utils;

import com.quarador.common.utils.spcache.SpCacheInterface;
import com.quarador.common.utils.spcache.SpUtil;

public class RongSpCache
{
    public static final class RongSpConts
    {
        public static final  String IM_TOKEN      = "IM_TOKEN";     //融云token

        public static final  String IM_SYS_USER   = "IM_SYS_USER";  //IM是否可点击用户头像

    }
    /**
     * Name of the cache file that getRongSpCache resolves through SpUtil on every call.
     */
    private static final String SP_CHACHE_RONG = "rong_yun_sp_cache_file";

    public  static SpCacheInterface getRongSpCache()
    {
        return SpUtil.getSpCache(SP_CHACHE_RONG);
    }


    /**
        保存融云token
     */
    public static void setIMToken(String imToken)
    {
        getRongSpCache().putString(RongSpConts.IM_TOKEN, imToken).apply();
    }


    /**
        获取融云token
     */
    public static String getIMToken()
    {
        return getRongSpCache().getString(RongSpConts.IM_TOKEN);
    }



    /**
        保存IM聊天是否能点击查看用户信息 头像
     */
    public static void setIMSysUser(boolean isSysUser)
    {
        getRongSpCache().putBoolean(RongSpConts.IM_SYS_USER, isSysUser).apply();
    }



    /**
        获取是否能点击查看用户信息 头像
     */
    public static boolean getIMSysUser()
    {
        // Read by MyConversationClickListener to decide whether tapping a portrait opens the user
        // info screen.
        return getRongSpCache().getBoolean(RongSpConts.IM_SYS_USER);
    }



    /**
        保存示例
     */
    private static void demo()
    {
        // Shows batching several puts on one cache instance and committing them with a single
        // apply.
        SpCacheInterface cache = getRongSpCache();
        cache.putString(RongSpConts.IM_TOKEN,"aaa");
        cache.putString(RongSpConts.IM_SYS_USER,"bbb");

        cache.apply();
    }
}
