/*
 * Keeps the app-wide request context (version, token, relogin data, device id and cookies) and
 * forwards service calls to LoadDataManager4 with a header map built from that context. Each value
 * is held in a field and mirrored to CacheUtils, so a getter can refill it from cache when the
 * field is empty. Setters that change a header value set mHeadmap to null, so getHeadMap rebuilds
 * it on next use. init should run before any call, since it gives LoadDataManager4 the
 * result-state key and the session timeout codes. callService and callService2 check the network
 * first and, when it is off, report an error and then finish without sending.
 */
package com.quarador.common.datasource.remote;

import android.text.TextUtils;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.loaddata.newloaddata.LoadDataManager4;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;

import java.util.HashMap;
import java.util.UUID;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 后台数据处理类（单例模式）
 */
public class LoadDataManager {

	/**
	 * Cached token; when it is empty, getToken reloads it from CacheUtils.
	 */
	private String mToken;
	private String mAppVersion;
	private ReloginBean mReloginBean;
	private HashMap<String,String> mHeadmap;//请求头信息
	private String  mBbuuid;//app生成的用来标识手机的唯一id

	/**
	 * Created lazily by getInstance; onDestory clears it, so the next getInstance builds a fresh
	 * instance whose fields refill from cache.
	 */
	private static LoadDataManager mLoadDataManager;

	public static LoadDataManager getInstance(){
		if(mLoadDataManager == null){
			synchronized (LoadDataManager.class) {
				if(mLoadDataManager == null){
					mLoadDataManager = new LoadDataManager();
				}
			}
		}
		return mLoadDataManager;
	}

	/**
	 * 初始化LoadDataManager
	 * @param appVersion app的版本号
	 */
	public void init(String appVersion){
		mAppVersion = appVersion;
		// Persisting the version lets getAppVersion recover it whenever mAppVersion is empty.
		CacheUtils.setString(RemoteConstants.SP_APP_VERSION,appVersion);
		// LoadDataManager4 reads the response status from the "resultstate" key and treats "4003"
		// or "4004" as an expired session.
		LoadDataManager4.getInstance(AppUtil.getContext()).setRestateKey("resultstate");
		LoadDataManager4.getInstance(AppUtil.getContext()).setSessionTimeOutArray(new String[]{"4003","4004"});
		// Dropping the cached headers makes getHeadMap pick up the new App-Version on the next
		// request.
		mHeadmap = null;
	}

	/**
	 * 获取app的版本号
	 * @return app的版本号
	 */
	public String getAppVersion(){
		if(TextUtils.isEmpty(mAppVersion)){
			mAppVersion = CacheUtils.getString(RemoteConstants.SP_APP_VERSION,null);
		}
		return mAppVersion;
	}

	/**
	 * 设置Token
	 * @param token Token
	 */
	public void setToken(String token){
		this.mToken = token;
		CacheUtils.setString(RemoteConstants.SP_REMOTE_APP_TOKEN,token);
		// Cleared for the same reason as in init, so the next request carries the new apptoken.
		mHeadmap = null;
	}

	/**
	 * 获取Token
	 * @return Token
	 */
	public String getToken(){
		if(TextUtils.isEmpty(mToken)){
			mToken = CacheUtils.getString(RemoteConstants.SP_REMOTE_APP_TOKEN,null);
		}
		return mToken;
	}

	/**
	 * 设置本地存储的Relogin数据
	 * @param bean 重新登录所需的数据
	 */
	public void setReloginBean(ReloginBean bean){
		this.mReloginBean = bean;
		String reloginString;
		EntityBean loginInfoBean = new EntityBean();
		// A null bean clears the stored copy and still gives LoadDataManager4 empty login info,
		// rather than leaving the old values in place.
		if(bean == null){
			CacheUtils.setString(RemoteConstants.SP_REMOTE_RELOGIN_BEAN,null);
			loginInfoBean.set("ipKeyName","");
			loginInfoBean.set("serviceNameKeyName","");
			loginInfoBean.set("paramBeanKeyName",null);
		}else{
			reloginString = JSONSerializer.getInstance().Serialize(bean);
			CacheUtils.setString(RemoteConstants.SP_REMOTE_RELOGIN_BEAN,reloginString);
			loginInfoBean.set("ipKeyName",bean.getServiceUrl());
			loginInfoBean.set("serviceNameKeyName",bean.getServiceName());
			loginInfoBean.set("paramBeanKeyName",bean.getBean());
		}
		// LoadDataManager4 gets the service url, service name and parameter bean it needs to log
		// in again.
		LoadDataManager4.getInstance(AppUtil.getContext()).setLoginInfoBean(loginInfoBean);
	}

	/**
	 * 获取本地缓存的relogin数据
	 * @return ReloginBean对象
	 */
	public ReloginBean getReloginBean(){
		if(mReloginBean == null){
			String reloginString = CacheUtils.getString(RemoteConstants.SP_REMOTE_RELOGIN_BEAN,null);
			// When nothing is stored this returns null and the field stays null, so the next call
			// checks the cache again.
			if(TextUtils.isEmpty(reloginString))return mReloginBean = null;
			mReloginBean = (ReloginBean) JSONSerializer.getInstance().DeSerialize(reloginString,ReloginBean.class);
		}
		return mReloginBean;
	}

	/**
	 * 获取本地存储的Cookie数据
	 * @return Cookie字符串
	 */
	public String getCookie(){
		return LoadDataManager4.getInstance(AppUtil.getContext()).getCookieString();
	}

	/**
	 * 设置要缓存的cookie
	 * @param url 请求服务的url
	 * @param cookieBack 要缓存的cookie
	 */
	public void setCookie(String url , String cookieBack){
		HttpUrl httpUrl = HttpUrl.parse(url);
		// OkHttp returns null from HttpUrl.parse for a malformed url and from Cookie.parse for an
		// unparsable header; the raw cookie string is also passed on.
		Cookie load = Cookie.parse(httpUrl,cookieBack);
		LoadDataManager4.getInstance(AppUtil.getContext()).addCookie(httpUrl,load,cookieBack);
	}

	/**
	 * 设置登录失效后重新登录的登录界面的全路径
	 * @param path 重新登录界面的完整类名
	 */
	public void setReloginPath(String path){
		LoadDataManager4.getInstance(AppUtil.getContext()).setLoginAgainClassFullPath(path);
	}

	/**
	 * 获取app的设备UUID
	 * @return app的设备UUID
	 */
	public String getBYJKUUID() {
		if (mBbuuid != null) {
			return mBbuuid;
		} else {
			mBbuuid = CacheUtils.getString(RemoteConstants.SP_REMOTE_APP_UUID, null);
			// Generated only once: a random UUID with its dashes removed (32 hex characters) is
			// stored so that later runs reuse it.
			if (TextUtils.isEmpty(mBbuuid)) {
				mBbuuid = UUID.randomUUID().toString().replace("-", "");
				CacheUtils.setString(RemoteConstants.SP_REMOTE_APP_UUID, mBbuuid);
				return mBbuuid;
			} else {
				return mBbuuid;
			}
		}
	}

	/**
	 * 初始化或获取请求头信息
	 * @return  请求头信息
	 */
	public HashMap<String,String> getHeadMap(){
		// Built once and reused; the values come from the getters, so after a cold start they are
		// read back from cache.
		if(mHeadmap == null){
			mHeadmap = new HashMap<>();
			mHeadmap.put("App-Version",getAppVersion());
			mHeadmap.put("OSType","android");
			mHeadmap.put("apptoken",getToken());

			//byjkapp 特用传参
			mHeadmap.put("bbkey",  getBYJKUUID());
		}
		return mHeadmap;
	}



	/**
	 * 访问service
	 * @param modularId 模块ID
	 * @param ip 访问地址
	 * @param serviceName 访问service名
	 * @param bean 参数
	 * @param onRequestCallListener 请求回调
	 */
	public void callService(String modularId,String ip,String serviceName, EntityBean bean , final OnRequestCallListener onRequestCallListener){


		// When offline, the listener gets onError with a blank Throwable and isCache false, then
		// onFinished, and no request is sent.
		if(!NetUtil.checkNetEnable()){
			onRequestCallListener.onError(modularId,serviceName,new Throwable(),false);
			onRequestCallListener.onFinished(modularId,serviceName);
		}else{
			HashMap<String,String> headMap = getHeadMap();
			// Adapts the LoadDataManager4 callbacks; the ResultType is replaced by a new
			// Throwable, so callers cannot tell failure kinds apart.
			LoadDataManager4.getInstance(AppUtil.getContext()).callService4(modularId, ip, serviceName, bean, false, headMap, new LoadDataManagerFather.OnRequestCompleteListener() {
				@Override
				public void onSuccess(String key, String service, Object result) {
					onRequestCallListener.onSuccess(key,service,result);
				}

				@Override
				public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
					onRequestCallListener.onError(key,service,new Throwable(),false);
				}

				@Override
				public void onFinished(String key, String service) {
					onRequestCallListener.onFinished(key,service);
				}
			});
		}


	}




	/**
	 * 访问service
	 * @param modularId 模块ID
	 * @param ip 访问地址
	 * @param serviceName 访问service名
	 * @param bean 参数
	 * @param onRequestCallListener2 请求回调
	 */
	public void callService2(String modularId,String ip,String serviceName, EntityBean bean , final OnRequestCallListener2 onRequestCallListener2){
		// Unlike callService, this keeps the ResultType and reports NoNetWorks when offline.
		if(!NetUtil.checkNetEnable()){
			onRequestCallListener2.onError(modularId,serviceName, LoadDataManagerFather.ResultType.NoNetWorks);
			onRequestCallListener2.onFinished(modularId,serviceName);
		}else{
			HashMap<String,String> headMap = getHeadMap();
			LoadDataManager4.getInstance(AppUtil.getContext()).callService4(modularId, ip, serviceName, bean, false, headMap, new LoadDataManagerFather.OnRequestCompleteListener() {
				@Override
				public void onSuccess(String key, String service, Object result) {
					onRequestCallListener2.onSuccess(key,service,result);
				}

				@Override
				public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
					onRequestCallListener2.onError(key,service,resultType);
				}

				@Override
				public void onFinished(String key, String service) {
					onRequestCallListener2.onFinished(key,service);
				}
			});
		}
	}

	/**
	 * 登录失效重新登陆后，重新访问service
	 * @param modularId 模块ID
	 * @param ip 访问地址
	 * @param serviceName 访问service名
	 * @param bean 参数
	 * @param onRequestCallListener 请求回调
	 */
	public void callServiceRelogin(String modularId,String ip,String serviceName, EntityBean bean,final LoadDataManagerFather.OnRequestCompleteListener onRequestCallListener){
		// Has no network check; ReloginUtil calls it after storing a new token, and setToken has
		// already cleared the headers so that token is sent.
		HashMap<String,String> headMap = getHeadMap();
		LoadDataManager4.getInstance(AppUtil.getContext()).callService4(modularId, ip, serviceName, bean, false, headMap, onRequestCallListener);
	}

	/**
	 * Only drops the singleton reference; the values in CacheUtils stay.
	 */
	public void onDestory(){
		mLoadDataManager = null;
	}


	/**
	 * Declares the same callbacks as the LoadDataManagerFather listener, so callService2 callers
	 * receive the ResultType unchanged.
	 */
	public interface OnRequestCallListener2 extends LoadDataManagerFather.OnRequestCompleteListener{
		@Override
		void onSuccess(String key, String service, Object result);
		@Override
		void onError(String key, String service, LoadDataManagerFather.ResultType resultType);

		@Override
		void onFinished(String key, String service);
	}

	/**
	 * Callbacks for callService; both of its error paths pass isCache as false.
	 */
	public interface OnRequestCallListener{
		void onSuccess(String modularId, String name,Object object);
		void onError(String modularId, String name,Throwable cause,boolean isCache);
		void onFinished(String modularId, String name);
	}


}
