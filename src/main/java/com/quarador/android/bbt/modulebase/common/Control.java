/*
 * Static getters and setters over the CacheUtils key-value store, for app settings and for
 * "already shown" flags. Many keys are built by joining a prefix for the current user with a fixed
 * suffix, so each account keeps its own values. The prefix is read from the UserInfor singleton on
 * every call, so a read or write goes to whichever user is logged in at that moment. A switch of
 * user between a set and a get reads a different key. Keys without a prefix are shared by all
 * users. The default returned when a key is absent differs from method to method, so check each
 * getter before relying on it.
 */
package com.quarador.android.bbt.modulebase.common;

import com.quarador.android.bbt.modulebase.model.UserInfor;
import com.quarador.android.bbt.modulebase.utils.CacheUtils;

public class Control {

    private static final String TAG = "Control";

    public static final String USERID = "userid";
    public static final String USERNAME = "username";

    public static String getAllowDataNetStudy() {
        // The prefix comes from getUsersfzh. For example, a prefix "A1" gives the key
        // "A1cellularnetwork".
        return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cellularnetwork");
    }

    public static void setAllowDataNetStudy(String cellularnetwork) {
        CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cellularnetwork", cellularnetwork);
    }

    public static boolean isCanMobileDownload() {
        // Returns false until a value has been stored for this user.
        return CacheUtils.getBoolean(UserInfor.getInstance().getUsersfzh() + "iscanmobiledownload", false);
    }

    public static void setIsCanMobileDownload(boolean iscanmobiledownload) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUsersfzh() + "iscanmobiledownload", iscanmobiledownload);
    }

    public static String getWifiIsAutoCache() {
        return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "wifiautocache");
    }

    public static void setWifiIsAutoCache(String wifiautocache) {
        CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "wifiautocache", wifiautocache);
    }

    public static String getCachePath() {
        return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachepath");
    }

    public static void setCachePath(String cachepath) {
        CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cachepath", cachepath);
    }

    public static String getCacheMaxSize() {
        return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachemaxsize");
    }

    public static void setCacheMaxSize(String cachemaxsize) {
        CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cachemaxsize", cachemaxsize);
    }

    public static Long getPaymentTime(String userid) {
        // The key is the user prefix joined directly to the userid argument, with no suffix. For
        // example, prefix "A1" and userid "42" give "A142". Returns 0 when nothing is stored.
        return CacheUtils.getLong(UserInfor.getInstance().getUsersfzh() + userid,0L);
    }

    public static void setPaymentTime(String userid,long paymenttime) {
        CacheUtils.setLong(UserInfor.getInstance().getUsersfzh() + userid, paymenttime);
    }

    public static String getDeifinition() {
        return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachedefinition");
    }

    public static void setDeifinition(String cachedefinition) {
        CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cachedefinition", cachedefinition);
    }

    public static String getStudyVideoDone() {
        return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "studydoneclear");
    }

    public static void setStudyVideoDone(String studydoneclear) {
        CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "studydoneclear", studydoneclear);
    }

    public static void setAreaid(String areaid){
        // The area values are keyed by getUserid, not by getUsersfzh like the settings above. They
        // only line up with those settings if both ids refer to the same account.
        CacheUtils.setString(UserInfor.getInstance().getUserid() + "areaid", areaid);
    }

    public static String getAreaid() {
        return CacheUtils.getString(UserInfor.getInstance().getUserid() + "areaid");
    }

    public static void setAreaName(String areaName){
        CacheUtils.setString(UserInfor.getInstance().getUserid()  + "areaName", areaName);
    }

    public static String getAreaName() {
        return CacheUtils.getString(UserInfor.getInstance().getUserid()  + "areaName");
    }

    public static void setCookieBean(String cookieBean) {
        // Keys from here on have no user prefix and are shared across accounts.
        CacheUtils.setString("cookieBean", cookieBean);
    }

    public static String getCookieBean() {
        return CacheUtils.getString("cookieBean");
    }

    public static void setAppVersionCode(String appVersionCode) {
        CacheUtils.setString("appVersionCode", appVersionCode);
    }

    public static String getAppVersionCode() {
        return CacheUtils.getString("appVersionCode");
    }

    public static void setIsHomeTips(boolean isHome) {
        CacheUtils.setBoolean("isHomeTips", isHome);
    }

    public static boolean isHomeTips() {
        return CacheUtils.getBoolean("isHomeTips",false);
    }

    public static void setIsNewsDetailCommentTips(boolean isNewsDetailComment) {
        CacheUtils.setBoolean("isNewsDetailcommentTips", isNewsDetailComment);
    }

    public static boolean isNewsDetailCommentTips() {
        return CacheUtils.getBoolean("isNewsDetailcommentTips",false);
    }

    public static void setIsTrainManageTips(boolean isTrainManage) {
        CacheUtils.setBoolean("isTrainManageTips", isTrainManage);
    }

    public static boolean isTrainManageTips() {
        return CacheUtils.getBoolean("isTrainManageTips",false);
    }

    public static void setIsbyShare(boolean isShare) {
        CacheUtils.setBoolean("isbyShare", isShare);
    }

    public static boolean isbyShare() {
        return CacheUtils.getBoolean("isbyShare",false);
    }

    public static void setIsAboutmeTips(boolean isAboutme) {
        CacheUtils.setBoolean("isAboutmeTips", isAboutme);
    }

    public static boolean isAboutmeTips() {
        return CacheUtils.getBoolean("isAboutmeTips",false);
    }

    public static void setIsChooseAreaTips(boolean isChooseArea) {
        CacheUtils.setBoolean("isChooseAreaTips", isChooseArea);
    }

    public static boolean isChooseAreaTips() {
        // Defaults to true when never stored, unlike most neighbouring tip flags, which default to
        // false.
        return CacheUtils.getBoolean("isChooseAreaTips",true);
    }

    public static void setIsMineTips(boolean isMine) {
        CacheUtils.setBoolean("isMineTips", isMine);
    }

    public static boolean isMineTips() {
        return CacheUtils.getBoolean("isMineTips",false);
    }

    public static void setIstikuTips(boolean isTiku) {
        CacheUtils.setBoolean("istikuTips", isTiku);
    }

    public static boolean istikuTips() {
        return CacheUtils.getBoolean("istikuTips",false);
    }

    public static void setIsHomeFragmentTips(boolean isHomeFragment) {
        CacheUtils.setBoolean("isHomeFragmentTips", isHomeFragment);
    }

    public static boolean isHomeFragmentTips() {
        return CacheUtils.getBoolean("isHomeFragmentTips",false);
    }

    public static void setIstkCalendarTips(boolean istkCalendar) {
        CacheUtils.setBoolean("istkCalendarTips", istkCalendar);
    }

    public static boolean istkCalendarTips() {
        // Uses the one-argument getBoolean overload, so the value when absent is whatever that
        // overload returns.
        return CacheUtils.getBoolean("istkCalendarTips");
    }

    public static void setQAnswerTips(boolean isQAnswer) {
        CacheUtils.setBoolean("isQAnswerTips", isQAnswer);
    }

    public static boolean isQAnswerTips() {
        return CacheUtils.getBoolean("isQAnswerTips",false);
    }

    public static void setNewsDetailComment(boolean isNewsDetail) {
        CacheUtils.setBoolean("isNewsDetailComment", isNewsDetail);
    }

    public static boolean isNewsDetailComment() {
        return CacheUtils.getBoolean("isNewsDetailComment",false);
    }

    public static void setGuideView(boolean isGuide) {
        CacheUtils.setBoolean("isGuideView", isGuide);
    }

    public static boolean isGuideView() {
        return CacheUtils.getBoolean("isGuideView",false);
    }

    public static void setLatestVersion(int latestversion) {
        // The int is widened and stored as a long.
        CacheUtils.setLong("latestversion", latestversion);
    }

    public static int getLatestVersion() {
        // The stored long is cast back to int. Values written by setLatestVersion came from an
        // int, so the round trip is exact.
        return (int)CacheUtils.getLong("latestversion");
    }

    public static void setLatestVersionName(String latestversionName) {
        CacheUtils.setString("latestversionname", latestversionName);
    }

    public static String getLatestVersionName() {
        return CacheUtils.getString("latestversionname");
    }

    public static void setProductNumber(int productNumber) {
        CacheUtils.setInt(UserInfor.getInstance().getUsersfzh() + "productnumber", productNumber);
    }

    public static int getProductNumber() {
        // Defaults to 1 when no product number was stored for this user.
        return CacheUtils.getInt(UserInfor.getInstance().getUsersfzh() + "productnumber", 1);
    }

    public static void setNotificationSwitchCloseTime(String closeTime){
        CacheUtils.setString("bbNotificationSwitch", closeTime);
    }

    public static String getNotificationSwitchCloseTime(){
        // Returns an empty string when no close time is stored.
        return CacheUtils.getString("bbNotificationSwitch", "");
    }

    public static void setIsShowzxyxzTips(boolean isShowzxyxzTips) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "bbIsShowzxyxzTips", isShowzxyxzTips);
    }

    public static boolean getIsShowzxyxzTips() {
        // These red-point and tip flags default to true, so they count as on until a false is
        // written.
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "bbIsShowzxyxzTips", true);
    }

    public static void setIsShowDailyTaskTips(boolean isShowDailyTaskTips) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "bbIsShowDailyTaskTips", isShowDailyTaskTips);
    }

    public static boolean getIsShowDailyTaskTips() {
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "bbIsShowDailyTaskTips", true);
    }

    public static void setIszqjfShowRedPoint(boolean iszqjfShowRedPoint) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "bbIszqjfShowRedPoint", iszqjfShowRedPoint);
    }

    public static boolean getsetIszqjfShowRedPoint() {
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "bbIszqjfShowRedPoint", true);
    }

    public static void setIsjfdhShowRedPoint(boolean isjfdhShowRedPoint) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "bbIsjfdhShowRedPoint", isjfdhShowRedPoint);
    }

    public static boolean getsetIsjfdhShowRedPoint() {
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "bbIsjfdhShowRedPoint", true);
    }

    public static void setPosterSplash(boolean isPosterSplash) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "PosterSplash", isPosterSplash);
    }

    public static boolean getPosterSplash() {
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "PosterSplash",false);
    }

    public static void setXZStatus(boolean isXZStatus) {
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "XZStatus", isXZStatus);
    }

    public static boolean getXZStatus() {
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "XZStatus",false);
    }

    public static void removeXZStatus() {
        // Removes the key, so getXZStatus falls back to its false default.
        CacheUtils.remove(UserInfor.getInstance().getUserid() + "XZStatus");
    }

    public static void setLocationStatus(boolean isLocationStatus) {
        // The location flag is stored under the suffix "search_history". Changing the suffix would
        // orphan values already saved.
        CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + "search_history", isLocationStatus);
    }

    public static boolean getLocationStatus() {
        return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + "search_history",false);
    }
}
