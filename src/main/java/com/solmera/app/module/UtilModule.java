/*
 * Exposes native helpers to Weex JavaScript pages: toasts and logs, photo and camera capture, dial
 * and SMS intents, HTTP service calls, global events and closing pages. Most methods reach the
 * hosting activity through mWXSDKInstance.getContext(). The camera, phone and SMS methods first
 * call the activity's requestPermission and run their action only from onAllowPremession. Results
 * go back through the JSCallback; registerCallBack keeps its callback alive so it can be called
 * repeatedly. Navigation and broadcasts work on the shared list WeexStack.STACK, finishing
 * activities and removing their entries.
 */
package com.solmera.app.module;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quarador.android.checkVersion.UpdataAPK1;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerForWeex;
import com.quarador.android.util.PrefUtils;
import com.quarador.longriseweexlibrary.R;
import com.squareup.okhttp.MediaType;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.solmera.app.QuaradorWeexActivity;
import com.solmera.app.QuaradorWeexFatherActivity;
import com.solmera.app.OnResultListener;
import com.solmera.app.OnWeexCallBackListener;
import com.solmera.app.OnWeexRequestPremessionResultListener;
import com.solmera.app.initweexdelegate.WeexStack;
import com.solmera.app.ui.QuaradorWeexDialog;
import com.solmera.app.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UtilModule extends WXModule{
	
	public static final MediaType JSON_2 = MediaType.parse("application/json; charset=utf-8");
	/**
	 * Created on the first showDialog call and reused after that; both okhttp variants share it,
	 * so overlapping requests with showDialog == 1 show and dismiss the same dialog.
	 */
	private QuaradorWeexDialog quaradorWeexDialog;
	
	@JSMethod(uiThread = true)
	public void showToast(String msg){
		Toast.makeText(mWXSDKInstance.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
	
	@JSMethod(uiThread = true)
	public void log(String  tag, String  msg){
		// Concatenating with an empty string turns a null tag or msg into the text "null", so
		// Log.d never receives null.
		Log.d("" + tag, "" + msg);
	}
	
	/**
	 * Same flow as photo, except activity.photo receives 1 instead of 0.
	 */
	@JSMethod(uiThread = true)
	public void photo1(final JSCallback callback){
		// When the page is hosted by any other kind of context, nothing happens and the callback
		// is never invoked.
		if(mWXSDKInstance.getContext() instanceof QuaradorWeexActivity){
			final QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
			if(activity != null){
				String [] premessions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				// Camera and storage permissions are requested together. Only this listener method
				// leads to the photo flow, so JavaScript hears nothing unless permission is
				// granted.
				activity.requestPermission(premessions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
					@Override
					public void onAllowPremession() {
						activity.photo(1, new OnResultListener() {
							@Override
							public void onResult(Map<String, String> result) {
								// Only the imageData entry is forwarded; a null result map sends
								// nothing back.
								if(result != null){
									if(callback != null){
										callback.invoke(result.get("imageData"));
									}
								}
							}
						});
					}
				});
			}
		}
	}
	
	@JSMethod(uiThread = true)
	public void photo(final JSCallback callback){
		if(mWXSDKInstance.getContext() instanceof QuaradorWeexActivity){
			final QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
			if(activity != null){
				String [] premessions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				activity.requestPermission(premessions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
					@Override
					public void onAllowPremession() {
						activity.photo(0, new OnResultListener() {
							@Override
							public void onResult(Map<String, String> result) {
								if(result != null){
									if(callback != null){
										callback.invoke(result.get("imageData"));
									}
								}
							}
						});
					}
				});
			}
		}
	}
	
	/**
	 * The four takeCamera entry points differ only in the cameraType/photoReturnType pair:
	 * takeCamera (0,0), takeCamera1 (0,1), takeCamera2 (1,0), takeCamera3 (1,1).
	 */
	@JSMethod(uiThread = true)
	public void takeCamera1(String authoritiesName, final JSCallback callback){
		takeCameraCommon(0, 1, authoritiesName, callback);
	}
	
	@JSMethod(uiThread = true)
	public void takeCamera(String authoritiesName, final JSCallback callback){
		takeCameraCommon(0, 0, authoritiesName, callback);
	}
	
	@JSMethod(uiThread = true)
	public void takeCamera2(String authoritiesName, final JSCallback callback){
		takeCameraCommon(1, 0, authoritiesName, callback);
	}
	
	@JSMethod(uiThread = true)
	public void takeCamera3(String authoritiesName, final JSCallback callback){
		takeCameraCommon(1, 1, authoritiesName, callback);
	}
	
	/**
	 * Requests camera and storage permission, then passes the two flags and the provider authority
	 * to the activity's takeCamera. It forwards result.get("imageData") to the callback only when
	 * both the result and the callback are non-null.
	 */
	private void takeCameraCommon(final int cameraType, final int photoReturnType, final String authoritiesName, final JSCallback callback){
		if(mWXSDKInstance.getContext() instanceof QuaradorWeexActivity){
			final QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
			if(activity != null){
				String [] premessions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
				activity.requestPermission(premessions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
					@Override
					public void onAllowPremession() {
						activity.takeCamera(cameraType, photoReturnType, authoritiesName, new OnResultListener() {
							@Override
							public void onResult(Map<String, String> result) {
								if(result != null){
									if(callback != null){
										callback.invoke(result.get("imageData"));
									}
								}
							}
						});
					}
				});
			}
		}
	}
	
	@JSMethod(uiThread = true)
	public void call(final String number){
		// The number goes into a tel: URI. ACTION_DIAL opens the dialer with it filled in, and the
		// user places the call.
		String [] premessions = new String[]{Manifest.permission.CALL_PHONE};
		QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
		if(activity != null){
			activity.requestPermission(premessions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
				@Override
				public void onAllowPremession() {
					// 隐式意图（调用系统打电话界面）
					Intent intent = new Intent(Intent.ACTION_DIAL);
					// <!--给intent加data数据
					// ，申明一个Uri（遵守schem协议：是android的四大组件和访问网络都支持的协议）-->
					intent.setData(Uri.parse("tel:" + number));// 跟电话相关要协议tel
					// resolveActivity returns null when no app handles the intent, and the start
					// is then skipped instead of throwing ActivityNotFoundException.
					if (intent.resolveActivity(mWXSDKInstance.getContext().getPackageManager()) != null) {
						mWXSDKInstance.getContext().startActivity(intent);
					}
				}
			});
		}
		
	}
	
	@JSMethod(uiThread = true)
	public void sendMsg(final String number, final String msg){
		String [] premessions = new String[]{Manifest.permission.SEND_SMS};
		QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
		if(activity != null){
			activity.requestPermission(premessions, "请打开权限，保证功能正常使用。", new OnWeexRequestPremessionResultListener() {
				@Override
				public void onAllowPremession() {
					// The smsto: URI and the sms_body extra open a messaging app with recipient
					// and text filled in; this code sends nothing by itself.
					Intent intent = new Intent(Intent.ACTION_SENDTO);//煽动第三方应用
					intent.setData(Uri.parse("smsto:"+number));//指定发短信的号码
					intent.putExtra("sms_body", msg);//短信内容
					if (intent.resolveActivity(mWXSDKInstance.getContext().getPackageManager()) != null) {
						mWXSDKInstance.getContext().startActivity(intent);
					}
				}
			});
		}
	}
	
	@JSMethod(uiThread = true)
	public void getStatusHeight(JSCallback callback) {
		int statusBarHeight = 0;
		// Looks up the framework dimen status_bar_height by name. If it is absent, the id is 0 and
		// the callback receives 0. The value is in pixels.
		int resourceId = mWXSDKInstance.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = mWXSDKInstance.getContext().getResources().getDimensionPixelSize(resourceId);
		}
		if (callback != null) {
			callback.invoke(statusBarHeight);
		}
	}
	
	@JSMethod(uiThread = true)
	public void okhttpWithDialog(final int showDialog, final String url, final String serviceName, final String json, final JSCallback callback){
		// A missing url or serviceName returns without invoking the callback, unlike the file
		// variant, which invokes it with null.
		if(url == null || url.isEmpty() || serviceName == null || serviceName.isEmpty()){
			return;
		}
		
		// Only the value 1 shows the loading dialog; any other value, including the 0 passed by
		// okhttp, skips it.
		if(showDialog == 1){
			showDialog();
		}
		
		// The outcome comes back through the listener: onSuccess or onError answers JavaScript,
		// and the dialog is closed only in onFinished.
		LoadDataManagerForWeex.getInstance().callService(null, url, serviceName, json, new LoadDataManagerFather.OnRequestCompleteListener() {
			
			@Override
			public void onSuccess(String key, String mExtras, Object result) {
				if(callback != null){
					callback.invoke(result);
				}
				
				// Each completed request is recorded with Util.save2DebugDB: with the result on
				// success and with null on error.
				Util.save2DebugDB(mWXSDKInstance.getContext(), url, serviceName, json, result);
			}
			
			@Override
			public void onFinished(String key, String mExtras) {
				if(showDialog == 1){
					dismissDialog();
				}
			}
			
			@Override
			public void onError(String key, String mExtras, LoadDataManagerFather.ResultType errorCode) {
				if(callback != null){
					// Errors reach JavaScript as null; errorCode is not forwarded.
					callback.invoke(null);
				}
				
				Util.save2DebugDB(mWXSDKInstance.getContext(), url, serviceName, json, null);
			}
		});
	}
	
	@JSMethod(uiThread = true)
	public void okhttp(final String url, final String serviceName, final String json, final JSCallback callback){
		okhttpWithDialog(0, url, serviceName, json, callback);
	}
	
	@JSMethod(uiThread = true)
	public void okhttpWithFileWithDialog(final int showDialog, final String url, final String serviceName, final String json, final String fileKey, final String mimeType, final String filePath, final JSCallback callback){
		// Each failed precondition invokes the callback with null and returns before the dialog is
		// shown: a missing url or serviceName, an empty filePath, or a file that does not exist.
		if(url == null || url.isEmpty() || serviceName == null || serviceName.isEmpty()){
			if(callback != null){
				callback.invoke(null);
			}
			return;
		}
		
		if(filePath == null || filePath.isEmpty()){
			if(callback != null){
				callback.invoke(null);
			}
			return;
		}
		
		final File file = new File(filePath);
		if(!file.exists()){
			if(callback != null){
				callback.invoke(null);
			}
			return;
		}
		
		if(showDialog == 1){
			showDialog();
		}
		
		// The existing file is sent under fileKey with mimeType through callService3; the false
		// and the trailing null arguments are fixed here.
		LoadDataManagerForWeex.getInstance().callService3(null, url, serviceName, json, false, fileKey, file, mimeType, null, new LoadDataManagerFather.OnRequestCompleteListener() {
			
			@Override
			public void onSuccess(String key, String mExtras, Object result) {
				if(callback != null){
					callback.invoke(result);
				}
				
				Util.save2DebugDB(mWXSDKInstance.getContext(), url, serviceName, json, result);
			}
			
			@Override
			public void onFinished(String key, String mExtras) {
				if(showDialog == 1){
					dismissDialog();
				}
			}
			
			@Override
			public void onError(String key, String mExtras, LoadDataManagerFather.ResultType errorCode) {
				if(callback != null){
					callback.invoke(null);
				}
				
				Util.save2DebugDB(mWXSDKInstance.getContext(), url, serviceName, json, null);
			}
		});
	}
	
	@JSMethod(uiThread = true)
	public void okhttpWithFile(final String url, final String serviceName, final String json, final String fileKey, final String mimeType, final String filePath, final JSCallback callback){
		okhttpWithFileWithDialog(0, url, serviceName, json, fileKey, mimeType, filePath, callback);
	}
	
	@JSMethod(uiThread = true)
	public void getInstanceId(JSCallback callback){
		if(callback != null){
			// Wraps the page's instance id as {"id": ...}; with a null callback nothing is built.
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", mWXSDKInstance.getInstanceId());
			callback.invoke(jsonObject);
		}
	}
	
	public String getAppInstanceId(){
		return mWXSDKInstance.getInstanceId();
	}
	
	@JSMethod(uiThread = true)
	public void sendGlobalMessage(String methodName, String json) {
		// Fires methodName as a global event on every page in WeexStack.STACK. The json text is
		// parsed once into a map of its top-level keys. One map object is then reused, and its id
		// key is overwritten for each page, so an id from the JSON is never delivered. Example:
		// json {"a":1,"id":9} with pages p1 and p2 fires {a:1,id:p1}, then {a:1,id:p2}.
		List<QuaradorWeexFatherActivity> list = WeexStack.STACK;
		if (list != null && list.size() > 0) {
			Map<String, Object> msg = new HashMap<String, Object>();
			if (json != null) {
				// A null parse result leaves the map holding only the id added below.
				JSONObject jsonObject = JSON.parseObject(json);
				if(jsonObject != null){
					Set<String> sets = jsonObject.keySet();
					if(sets != null){
						for(String key : sets){
							Object mObject = jsonObject.get(key);
							msg.put(key, mObject);
						}
					}
				}
			}
			for (QuaradorWeexFatherActivity weex : list) {
				// Pages without a Weex instance are skipped and get no event.
				if (weex == null || weex.mWXSDKInstance == null) {
					continue;
				}
				msg.put("id", weex.mWXSDKInstance.getInstanceId());
				weex.mWXSDKInstance.fireGlobalEventCallback(methodName, msg);
			}
		}
	}
	
	/**
	 * Static counterpart for native callers: it does the same broadcast with a caller-supplied
	 * ArrayMap. That map is modified in place, because id is put into it for each page. A null map
	 * is replaced by a new empty one.
	 */
	public static void static_sendGlobalMessage(String methodName, ArrayMap msg) {
		List<QuaradorWeexFatherActivity> list = WeexStack.STACK;
		if (list != null && list.size() > 0) {
			if(msg == null){
				msg = new ArrayMap();
			}
			for (QuaradorWeexFatherActivity weex : list) {
				if (weex == null || weex.mWXSDKInstance == null) {
					continue;
				}
				msg.put("id", weex.mWXSDKInstance.getInstanceId());
				weex.mWXSDKInstance.fireGlobalEventCallback(methodName, msg);
			}
		}
	}

	@JSMethod(uiThread = true)
	public void checkAppVersion(final JSCallback callback) {
        // Configures the updater from values saved under these PrefUtils keys. Missing string keys
        // give null, and a missing current version gives 0. This callback is invoked only from
        // onNoNewVersion.
        UpdataAPK1 updataAPK1 = new UpdataAPK1(mWXSDKInstance.getContext());
        // 当检查不到后台是否有新版本时回调该方法
        updataAPK1.setCheckVersionListener(new UpdataAPK1.CheckVersionListener() {
            @Override
            public void onNoNewVersion() {
            	if(callback != null){
            		callback.invoke("您已是最新版本");
            	}
            }
        });
        /* 服务器地址 */
        String baseUrl = PrefUtils.getString(mWXSDKInstance.getContext(), "appBaseURLKey", null);
        updataAPK1.setBaseurl(baseUrl);
        int appCurrentVersion = PrefUtils.getInt(mWXSDKInstance.getContext(), "appCurrentVersionKey", 0);
        updataAPK1.setCurrentVersion(appCurrentVersion);
        /* 接口中RESULT字段的标识 */
        updataAPK1.setMark(0);
        String appMethodName = PrefUtils.getString(mWXSDKInstance.getContext(), "appMethodNameKey", null);
        updataAPK1.setMethodName(appMethodName);
        String appParameterName = PrefUtils.getString(mWXSDKInstance.getContext(), "appParameterNameKey", null);
        updataAPK1.setParameterName(appParameterName);
        String name = PrefUtils.getString(mWXSDKInstance.getContext(), "nameKey", null);
        updataAPK1.setAppName(name);
        String authoritiesName = PrefUtils.getString(mWXSDKInstance.getContext(), "authoritiesNameKey", null);
        // weexFileProviderNameKey takes precedence; authoritiesNameKey is used only when that key
        // is not stored.
        authoritiesName = PrefUtils.getString(mWXSDKInstance.getContext(), "weexFileProviderNameKey", authoritiesName);
        updataAPK1.setProviderAuthority(authoritiesName);
        updataAPK1.checkVersion();
    }

    @JSMethod(uiThread = true)
	public void popWithNum(final int num) {
		// Finishes the first num entries of WeexStack.STACK. It always takes index 0, because each
		// removal shifts the list. Nothing happens for num <= 0 or when the list has fewer than
		// num entries. Example: [A,B,C] with num 2 finishes A, then B, leaving [C].
		if (num <= 0) {
			return;
		}
		List<QuaradorWeexFatherActivity> list = WeexStack.STACK;
		if(list == null || list.size() <= 0 || list.size() < num){
			return;
		}
		for (int i = 0; i < num; i++) {
			Activity mActivity = list.get(0);
			if(mActivity != null){
				mActivity.finish();
				list.remove(mActivity);
			}
		}
	}
    
    @JSMethod(uiThread = true)
	public void popWithNum2(final int num, final JSCallback callback) {
    	// Like popWithNum, but it keeps index 0 and finishes the num entries after it, so the list
    	// needs at least num + 1 entries. It reports {result:"1"} after popping and {result:"0"}
    	// when nothing was done. Example: [A,B,C,D] with num 2 finishes B, then C, leaving [A,D].
    	Map<String, String> param = new HashMap<String, String>();
		if (num <= 0) {
			param.put("result", "0");
			if (callback != null) {
				callback.invoke(param);
			}
			return;
		}
		List<QuaradorWeexFatherActivity> list = WeexStack.STACK;
		if(list == null || list.size() <= 0 || list.size() < num + 1){
			param.put("result", "0");
			if (callback != null) {
				callback.invoke(param);
			}
			return;
		}
		for (int i = 0; i < num; i++) {
			Activity mActivity = list.get(1);
			if(mActivity != null){
				mActivity.finish();
				list.remove(mActivity);
			}
		}
		param.put("result", "1");
		if (callback != null) {
			callback.invoke(param);
		}
	}
    
    @JSMethod(uiThread = true)
	public void popWithInstanceId(final String instanceId) {
    	if(instanceId == null || instanceId.isEmpty()){
    		return;
    	}
		List<QuaradorWeexFatherActivity> list = WeexStack.STACK;
		if(list == null || list.size() <= 0){
			return;
		}
		QuaradorWeexFatherActivity mTempActivity = null;
		// Searches from the end and stops at the first match, so if two pages share an id, the one
		// with the highest index is finished.
		for (int i = list.size() - 1; i >= 0; i--) {
			QuaradorWeexFatherActivity mActivity = list.get(i);
			if(mActivity != null){
				if(instanceId.equals(mActivity.mWXSDKInstance.getInstanceId())){
					mTempActivity = mActivity;
					break;
				}
			}
		}
		if(mTempActivity != null){
			mTempActivity.finish();
			list.remove(mTempActivity);
		}
	}

	@JSMethod(uiThread = true)
	public void pushToActivityByInstanceId(final String instanceId){
		// Finds the highest index whose page has instanceId, then removes and finishes every entry
		// before it, which moves that page to index 0. Index 0 or no match (-1) changes nothing.
		// Example: [A,B,C] with C's id gives index 2; A and then B are removed, leaving [C].
		if(instanceId == null || instanceId.isEmpty()){
			return;
		}
		List<QuaradorWeexFatherActivity> list = WeexStack.STACK;
		if(list == null || list.size() <= 0){
			return;
		}
		int index = -1;
		for (int i = list.size() - 1; i >= 0; i--) {
			QuaradorWeexFatherActivity mActivity = list.get(i);
			if(mActivity != null){
				if(instanceId.equals(mActivity.mWXSDKInstance.getInstanceId())){
					index = i;
					break;
				}
			}
		}
		if(index > 0){
			for (int i = 0; i < index; i++) {
				QuaradorWeexFatherActivity mActivity = list.get(0);
				if(mActivity != null){
					list.remove(mActivity);
					mActivity.finish();
				}
			}
		}
	}
	
	@JSMethod(uiThread = true)
	public void startScan(final JSCallback callback) {
		// The JSCallback is handed to the activity, which decides when to invoke it.
		QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
		if (activity != null) {
			activity.startScan(callback);
		}
	}
	
	@JSMethod(uiThread = true)
	public void refreshWeex(){
		QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
		if (activity != null) {
			activity.refreshWeex();
		}
	}
	
	@JSMethod(uiThread = true)
	public void registerCallBack(final JSCallback callback){
		QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
		if (activity != null) {
			// Each call passes a new listener to the activity. invokeAndKeepAlive keeps the
			// JavaScript callback usable, so every onCallBack reaches it, each time with an empty
			// string.
			activity.setOnWeexCallBackListener(new OnWeexCallBackListener() {
				@Override
				public void onCallBack() {
					if(callback != null){
						callback.invokeAndKeepAlive("");
					}
				}
			});
		}
	}
	
	@JSMethod(uiThread = true)
	public void unRegisterCallBack(){
		QuaradorWeexActivity activity = (QuaradorWeexActivity)mWXSDKInstance.getContext();
		if (activity != null) {
			// Passing null to the setter is how the listener is cleared.
			activity.setOnWeexCallBackListener(null);
		}
	}
	
	private void showDialog(){
		if(mWXSDKInstance.getContext() != null){
			// Created once with the WeexCustomDialog style and reused; nothing is shown when the
			// instance has no context.
			if(quaradorWeexDialog == null){
				quaradorWeexDialog = new QuaradorWeexDialog(mWXSDKInstance.getContext(), R.style.WeexCustomDialog);
			}
			quaradorWeexDialog.show();
		}
		
	}
	
	private void dismissDialog(){
		if(quaradorWeexDialog != null){
			quaradorWeexDialog.dismiss();
		}
	}
	
	private int getStatusBarHeight(Context context) {
		int result = 0;
		// Same lookup as getStatusHeight, but it returns the pixel height to the Java caller; the
		// result is 0 when the resource is absent.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * 获取底部导航栏高度
	 */
	private int getDaoHangHeight(Context context) {
		int result = 0;
		//获取NavigationBar资源ID
		int rid = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
		//获取虚拟键高度
		if (rid != 0) {
			// Reads navigation_bar_height in pixels only when the framework defines a
			// config_showNavigationBar resource; rid shows only whether that resource exists.
			int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	//获取内容页面高度
	@JSMethod(uiThread = false)
	public int getPageHeight() {
		// Runs on the JS thread and returns its value synchronously. The result is the
		// Display.getSize height minus the status bar height, both in pixels: a 1920-pixel display
		// with a 72-pixel status bar gives 1848. Any exception is printed and leaves 0, including
		// the failed cast when the context is not an Activity.
		int result = 0;
		Display display = null;
		try {
			display = ((Activity) mWXSDKInstance.getContext()).getWindowManager().getDefaultDisplay();
			Point title = new Point();
			display.getSize(title);
			int screenHeight = title.y;
			int statusBarHeight = getStatusBarHeight(mWXSDKInstance.getContext());
			result = screenHeight - statusBarHeight;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}
}
