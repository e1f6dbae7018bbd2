/*
 * Keeps user settings, tip flags, book-order form values and a few app-wide values in the
 * CacheUtils key-value store through static getter and setter pairs, plus helpers that append to
 * and read back a private file named coursedata. Most keys are a fixed suffix prefixed with the
 * current user's getUsersfzh() or getUserid() from the UserInfor singleton, so the same call reads
 * a different entry for each user, and a value written under one user is not seen once that
 * singleton reports another. Keys with no prefix, such as the guide and version entries, are
 * shared by every user. A getter and its setter meet only because they build the same prefix and
 * suffix.
 */
package com.quarador.android.byjk.common;

import android.content.Context;

import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.utils.PrintLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Control {
	public static final String USERID = "userid";
	public static final String USERIDSTR = "useridstr";
	public static final String USERNAME = "username";
	public static final String DOWNLOADCOURSE = "downloadcourse";
	public static final String LOGINTYPE = "logintype";

	private static final String TAG = "Control";

	/*
	 * 设置wifi自动升级
	 */
	public static String getWiFiIsAutoUpdate() {
		// The key is the getUsersfzh() value followed by wifinetwork; if that value is abc, the
		// entry is abcwifinetwork. A null prefix concatenates as the text null, so values written
		// before the user is known land under nullwifinetwork.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "wifinetwork");
	}

	public static void setWiFiIsAutoUpdate(String isauto) {
		// Writes the same combined key the getter reads; the value is kept as given text, so
		// readers must compare with the same encoding the caller chose.
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "wifinetwork", isauto);
	}

	/*
	 * 设置通知
	 */

	public static String getIsAbleNotification() {
		// Same per-user pattern as the Wi-Fi setting, with the notification suffix.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "notification");
	}

	public static void setIsAbleNotification(String isable) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "notification", isable);

	}

	/*
	 * 获取一下是否上网络自动升级
	 */

	public static String getCellularNetWork() {
		// Stored per user as text under the cellularnetwork suffix, separate from the boolean
		// iscanmobiledownload flag below.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cellularnetwork");
	}

	public static void setCellularNetWork(String isauto) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cellularnetwork", isauto);
	}

	public static boolean isCanMobileDownload() {

		// The flag is read twice, once for the log line and once for the result; both reads pass
		// false as the default, so a user with nothing stored gets false.
		PrintLog.d(TAG, "isCanMobileDownload:" + CacheUtils.getBoolean(UserInfor.getInstance().getUsersfzh() + "iscanmobiledownload", false));
		return CacheUtils.getBoolean(UserInfor.getInstance().getUsersfzh() + "iscanmobiledownload", false);
	}

	public static void setIsCanMobileDownload(boolean isable) {
		PrintLog.d(TAG, "setIsCanMobileDownload:" + isable);
		// Logs before writing, so the log shows the requested value even if the store write does
		// not take effect.
		CacheUtils.setBoolean(UserInfor.getInstance().getUsersfzh() + "iscanmobiledownload", isable);
	}

	/*
	 * 获取WiFi下是否自动缓存
	 */
	public static String getWifiIsAutoCache() {
		// Per-user text value under the wifiautocache suffix, distinct from the wifinetwork entry
		// above.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "wifiautocache");
	}

	/*
	 * 设置一下Wifi下是否自动缓存
	 */
	public static void setWifiIsAutoCache(String isauto) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "wifiautocache", isauto);
	}

	/*
	 * 获取缓存路径
	 */
	public static String getCachePath() {
		// The cache path is per user, so switching users can switch the path the caller gets back.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachepath");
	}

	/*
	 * 设置设置缓存路径
	 */
	public static void setCachePath(String path) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cachepath", path);
	}

	/*
	 * 获取缓存最大容量
	 */
	public static String getCacheMaxSize() {
		// The maximum size is kept as text; callers must parse it themselves.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachemaxsize");
	}

	/*
	 * 设置缓存最大容量
	 */
	public static void setCacheMaxSize(String maxsize) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cachemaxsize", maxsize);
	}
	/*
	 * 缓存支付倒计时的时间 key值根据课程id或者vip特权来进行标识
	 */
	public static Long getPaymentTime(String key) {
		// The caller's key is appended directly with no fixed suffix, so it must stay distinct
		// from the suffixes used elsewhere in this class; 0 is passed as the default for an unset
		// entry.
		return CacheUtils.getLong(UserInfor.getInstance().getUsersfzh() + key,0l);
	}
	public static void setPaymentTime(String key, long time) {
		// Writes under the same getUsersfzh() plus key combination that getPaymentTime reads.
		CacheUtils.setLong(UserInfor.getInstance().getUsersfzh() + key, time);
	}
	
	/*
	 * 获取清晰度设置
	 */
	public static String getDeifinition() {
		// Per-user text under the cachedefinition suffix.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "cachedefinition");
	}

	/*
	 * 设置清晰度
	 */
	public static void setDeifinition(String cachedeifinition) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "cachedefinition", cachedeifinition);
	}
	/*
	 * 获取学习完成后清空
	 */
	public static String getStudyVideoDone() {
		// Per-user text under the studydoneclear suffix, read and written as the same key by this
		// pair.
		return CacheUtils.getString(UserInfor.getInstance().getUsersfzh() + "studydoneclear");
	}

	/*
	 * 设置是否学习完成后清空
	 */
	public static void setStudyVideoDone(String studyvideodone) {
		CacheUtils.setString(UserInfor.getInstance().getUsersfzh() + "studydoneclear", studyvideodone);
	}
	/************************************** 存储当前用户某些状态 *****************************************************/


	/**
	 * 提示用户选择地区或地区发生了变化 是否提示用户选择地区的状态
	 * @param isChooseAreaTips
	 */
	public static void setIsChooseAreaTips(boolean isChooseAreaTips) {
		// No user prefix, so this flag is shared by every user on the device; false is the
		// default.
		CacheUtils.setBoolean("isChooseAreaTips", isChooseAreaTips);
	}
	public static boolean isChooseAreaTips() {
		return CacheUtils.getBoolean("isChooseAreaTips", false);
	}
	/**
	 * 首页引导页面是否显示 HomeFragment是否显示
	 */
	public static void setIsHomeFragmentTips(boolean isHomeFragmentTips) {
		CacheUtils.setBoolean("isHomeFragmentTips", isHomeFragmentTips);
	}
	public static boolean isHomeFragmentTips() {
		// Device-wide like the area tip, with false as the default.
		return CacheUtils.getBoolean("isHomeFragmentTips", false);
	}

	/**
	 * 引导页是否显示
	 * 
	 * @param isGuideView
	 */
	public static void setGuideView(boolean isGuideView) {
		CacheUtils.setBoolean("isGuideView", isGuideView);
	}
	public static boolean isGuideView() {
		// Defaults to true, unlike most flags here, so this returns true until a value has been
		// stored.
		return CacheUtils.getBoolean("isGuideView", true);
	}
	/**
	 * 引导页显示内容
	 * @param data
	 */
	public static void setGuideShowData(String data) {
		 // Shared across users; the getter passes an empty string as the default.
		 CacheUtils.setString("guideViewData", data);
	}
	public static String getGuideShowData() {
		return CacheUtils.getString("guideViewData", "");
	}
	/************************************** app版本信息 *****************************************************/
	/**
	 * 设置APK最新版本号
	 * @param latestversion 最新版本号
	 */
	public static void setLatestVersion(int latestversion)
	{
		// The int is widened to long for storage; getLatestVersion casts it back, which keeps any
		// value stored through this setter unchanged.
		CacheUtils.setLong("latestversion", latestversion);
	}
	public static int getLatestVersion()
	{
		// Uses the one-argument getLong, so the result for an unset entry is whatever CacheUtils
		// returns by default, cast to int.
		return (int) CacheUtils.getLong("latestversion");
	}
	/**
	 * 设置APK最新版本号名
	 * @param latestversionname 最新版本号名
	 */
	public static void setLatestVersionName(String latestversionname)
	{
		CacheUtils.setString("latestversionname", latestversionname);
	}
	public static String getLatestVersionName()
	{
		return CacheUtils.getString("latestversionname");
	}
	/************************************** 推送消息 *****************************************************/
	/**
	 * 设置产品需求对应的数值
	 * @param productnumber 产品需求对应的数值
	 */
	public static void setProductNumber(int productnumber) {
		// Keyed by getUsersfzh() like the settings above; the getter passes 1 as the default.
		CacheUtils.setInt(UserInfor.getInstance().getUsersfzh() + "productnumber", productnumber);
	}
	public static int getProductNumber() {
		return CacheUtils.getInt(UserInfor.getInstance().getUsersfzh() + "productnumber", 1);
	}
	/**
	 * 设置控制台消息接受通知的关闭时间
	 * @param time 关闭时间
	 */
	public static void setNotificationSwitchCloseTime(String time){
		// A fixed key shared by all users; the close time is stored as the caller's text, and the
		// getter passes an empty string as the default.
		CacheUtils.setString("bbNotificationSwitch", time);
	}
	public static String getNotificationSwitchCloseTime() {
		return CacheUtils.getString("bbNotificationSwitch", "");
	}
	
	/**
	 * 展示蒙版提示
	 * @param flag
	 */
	public static void setIsShowzxyxzTips(boolean flag){
		// From here to the end every per-user key is prefixed with getUserid() rather than
		// getUsersfzh(), so these entries follow a different user field than the settings above.
		CacheUtils.setBoolean(UserInfor.getInstance().getUserid()+"bbIsShowzxyxzTips", flag);
		
	}
	public static boolean getIsShowzxyxzTips(){
		// Passes true as the default, so the tip reads as due until false is stored for this user
		// id.
		return CacheUtils.getBoolean(UserInfor.getInstance().getUserid()+"bbIsShowzxyxzTips",true);
	}
	
	/**
	 * 每日学习任务提示
	 * @param flag
	 */
	public static void setIsShowDailyTaskTips(boolean flag){
		CacheUtils.setBoolean(UserInfor.getInstance().getUserid()+"bbIsShowDailyTaskTips", flag);
	}
	public static boolean getIsShowDailyTaskTips(){
		return CacheUtils.getBoolean(UserInfor.getInstance().getUserid()+"bbIsShowDailyTaskTips",true);
	}
	
	/************************************* 订书系统 *******************************************/
	public static void setRecipientName(String name){
		// The order form fields below are each saved per user as text, and most getters pass an
		// empty string as the default.
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byRecipientName", name);
	}
	public static String getRecipientName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byRecipientName", "");
	}
	
	public static void setRecipientTel(String telphone){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byRecipientTel", telphone);
	}
	public static String getRecipientTel() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byRecipientTel", "");
	}
	
	public static void setRecipientAdd(String address){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byRecipientAdd", address);
	}
	public static String getRecipientAdd() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byRecipientAdd", "");
	}
	
	public static void setOrderName(String name){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byordername", name);
	}
	public static String getOrderName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byordername", "");
	}
	
	public static void setOrderSex(String sex){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byordersex", sex);
	}
	public static String getOrderSex() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byordersex", "");
	}
	
	public static void setOrderCardNum(String cardNum){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byordercardnum", cardNum);
	}
	public static String getOrderCardNum() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byordercardnum", "");
	}
	
	public static void setOrderPhone(String phoneNum){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byorderphonenum", phoneNum);
	}
	public static String getOrderPhone() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byorderphonenum", "");
	}
	/**
	 * 获取产品书的id
	 * @return
	 */
	public static String getBookDataId() {
		// Unlike its neighbours this read passes no default, so an unset id yields whatever the
		// one-argument getString returns.
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"childId");
	}
	/**
	 * 保存产品书的id
	 */
	public static void setBookDataId(String childId) {
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"childId", childId);
	}
	
	/**
	 * 是否需要发送分销购买书时订单成功提醒
	 * @param notice
	 */
	public static void setFxglsNotice(int notice){
		// Stored as an int per user id; the getter passes 1 as the default.
		CacheUtils.setInt(UserInfor.getInstance().getUserid() + "fxglsnotice", notice);
	}
	public static int getFxglsNotice(){
		return CacheUtils.getInt(UserInfor.getInstance().getUserid() + "fxglsnotice", 1);
	}
	
	public static void setOrderDate(String date){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byorderdate", date);
	}
	public static String getOrderDate() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byorderdate", "");
	}
	
	public static void setOrderTimeslot(String timeslot){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byordertimeslot", timeslot);
	}
	public static String getOrderTimeslot() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byordertimeslot", "");
	}
	
	public static void setEndorseName(String name){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byendorsename", name);
	}
	public static String getEndorseName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byendorsename", "");
	}
	
	public static void setOrderSearchName(String name){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byordersearchname", name);
	}
	public static String getOrderSearchName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byordersearchname", "");
	}
	
	public static void setOrderCheckName(String name){
		// The check fields keep their own name, sex, card and phone entries, separate from the
		// order fields of the same kind above.
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"bycheckname", name);
	}
	public static String getOrderCheckName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"bycheckname", "");
	}

	public static void setOrderCheckSex(String sex){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"bychecksex", sex);
	}
	public static String getOrderCheckSex() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"bychecksex", "");
	}
	
	public static void setOrderCheckCard(String cardNum){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"bycheckcardnum", cardNum);
	}
	public static String getOrderCheckCard() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"bycheckcardnum", "");
	}

	public static void setOrderCheckPhone(String phoneNum){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"bycheckphonenum", phoneNum);
	}
	public static String getOrderCheckPhone() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"bycheckphonenum", "");
	}
	
	/**
	 * 套餐中时间段时间段id
	 * @param timeslotId
	 */
	public static void setOrderTimeslotId(String timeslotId){
		// Kept apart from the byordertimeslot entry, so the slot text and its id are stored and
		// cleared independently.
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byordertimeslotid", timeslotId);
	}
	public static String getOrderTimeslotId() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byordertimeslotid", "");
	}

	/**
	 * 个人荣誉
	 * @param honorData
	 */
	public static void setPersonHonor(String honorData){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"bypersonhonor", honorData);
	}
	public static String getPersonHonor() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"bypersonhonor", "");
	}
	
	/**
	 * 产品名称
	 * @param productName
	 */
	public static void setProductName(String productName){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byproductname", productName);
	}
	public static String getProductName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byproductname", "");
	}
	
	/**
	 * 产品描述
	 * @param productdesc
	 */
	public static void setProductDesc(String productdesc){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"byproductdesc", productdesc);
	}
	public static String getProductDesc() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"byproductdesc", "");
	}
	
	/**
	 * 蒙版出现
	 * @param flag
	 */
	public static void setIsShowTkmasking(boolean flag){
		CacheUtils.setBoolean(UserInfor.getInstance().getUserid()+"IsShowTkmasking", flag);
	}
	public static boolean getIsShowTkmasking(){
		// Passes true as the default, like the other tip flags keyed by user id.
		return CacheUtils.getBoolean(UserInfor.getInstance().getUserid()+"IsShowTkmasking", true);
	}
	 
	/**
	 * 蒙版出现
	 * @param flag
	 */
	public static void setIsShowHomeTkmasking(boolean flag){
		CacheUtils.setBoolean(UserInfor.getInstance().getUserid()+"IsShowHomeTkmasking", flag);
	}
	public static boolean getIsShowHomeTkmasking(){
		return CacheUtils.getBoolean(UserInfor.getInstance().getUserid()+"IsShowHomeTkmasking", true);
	}
	
	/**
	 * 考试剩余时间
	 * @return
	 */
	public static long getExamDeadTime(){
		// One-argument getLong, so an unset exam time takes CacheUtils' own default.
		return CacheUtils.getLong(UserInfor.getInstance().getUserid()+"examtime");
	}
	public static void setExamDeadTime(long time){
		CacheUtils.setLong(UserInfor.getInstance().getUserid()+"examtime",time);
	}

	/**
	 * 保间序列课课程id
	 * @param courseid
	 */
	public static void setBxyxCourseid(String courseid){
		CacheUtils.setString(UserInfor.getInstance().getUserid()+"bxyxcourseid",courseid);
	}
	
	/**
	 * 保间序列课课程id
	 * @return
	 */
	public static String getBxyxCourseid(){
		// One-argument getString, so an unset course id takes CacheUtils' own default.
		return CacheUtils.getString(UserInfor.getInstance().getUserid()+"bxyxcourseid");
	}
	/**
	 * 保存数据
	 * 
	 * @param context
	 * @param data
	 */
	public static void save(Context context, String data) {
		FileOutputStream out = null;
		BufferedWriter writer = null;
		try {
			// MODE_APPEND adds data after whatever earlier calls wrote; nothing is truncated here.
			out = context.openFileOutput("coursedata", Context.MODE_APPEND);
			writer = new BufferedWriter(new OutputStreamWriter(out));
			// No separator or newline is written, so successive saves run together in the file.
			writer.write(data);
		} catch (IOException e) {
			// The error is printed and not rethrown, so a caller cannot tell that the save failed.
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					// Closing the writer flushes its buffered text and closes the wrapped stream;
					// an IOException from close is ignored.
					writer.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 读取数据
	 * 
	 * @param context
	 * @return
	 */
	public static String load(Context context) {
		FileInputStream in = null;
		BufferedReader reader = null;
		StringBuilder content = new StringBuilder();
		try {
			in = context.openFileInput("coursedata");
			reader = new BufferedReader(new InputStreamReader(in));
			String line = "";
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so text saved over several lines comes back joined
				// as one string.
				content.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns whatever was read before any error, which may be empty.
		return content.toString();
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 * @param context
	 * @return
	 */
	public static boolean existsFile(String path, Context context) {
		String filepathString = context.getFilesDir().getPath() + "//";
		// The name is resolved against the app's private files directory, where openFileOutput
		// writes, so existsFile("coursedata", context) tells whether save has created that file.
		File file = new File(filepathString + path);
		return file.exists();
	}
	
	
	/**
	 * 疾病查询
	 * 
	 * @param name
	 */
	public static void setDiseaseSearchName(String name) {
		// Per user id, with an empty string passed as the default.
		CacheUtils.setString(UserInfor.getInstance().getUserid() + "bydiseasename", name);
	}

	public static String getDiseaseSearchName() {
		return CacheUtils.getString(UserInfor.getInstance().getUserid() + "bydiseasename", "");
	}
	
	/**
	 * 是否支持音频
	 * @param name
	 * @param isSupport
	 */
	public static void setAudioSupport(String name,boolean isSupport){
		// The caller's name is appended to getUserid() with no fixed suffix; get and set must pass
		// the same name, and the getter passes false as the default.
		CacheUtils.setBoolean(UserInfor.getInstance().getUserid() + name, isSupport);
	}
	
	public static boolean getAudioSupport(String name){
		return CacheUtils.getBoolean(UserInfor.getInstance().getUserid() + name, false);
	}
}
