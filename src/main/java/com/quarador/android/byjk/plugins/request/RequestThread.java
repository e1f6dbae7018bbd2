/*
 * Sends one AppBaseRequest to the service at UrlConstants.BaseUrl through LoadDataManager and
 * forwards the outcome to that request's AppBaseResult. A request must be set, by constructor or
 * setRequest, before any request call. The request overloads differ only in which getRequestParams
 * variant they ask for, and all of them then go through commit.
 */
package com.quarador.android.byjk.plugins.request;

import android.content.Context;
import android.os.Bundle;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.common.datasource.remote.LoadDataManager;

/**
 * 模块请求操作类
 */
public class RequestThread{

	private static final String TAG = "RequestThread";
	private AppBaseRequest mRequest = null;

	public RequestThread(){

	}

	public RequestThread(AppBaseRequest requester){
		setRequest(requester);
	}

	/**
	 * 设置请求对象
	 */
	public void setRequest(AppBaseRequest request){
		this.mRequest = request;
	}

	/***
	 * 发起请求
	 */
	public void request(Context cxt){
		String api = mRequest.getApi();
		Object requestObjext = mRequest.getRequestParams();
		commit(cxt,api,requestObjext);
	}

	/**
	 * 额外参数
	 * @param extra Bundle
     */
	public void request(Context cxt, Bundle extra){
		String api = mRequest.getApi();
		// Passes APP_REQUEST_TAG (-10) as the tag, so a subclass that branches on it, such as
		// ChangeInforRequest for bbt_user_uPersonInfo, takes no tag-specific branch.
		Object requestObjext = mRequest.getRequestParams(AppBaseRequest.APP_REQUEST_TAG, extra);
		commit(cxt,api,requestObjext);
	}

	/**
	 * 额外参数
	 * @param tag 标记
     */
	public void request(Context cxt, int tag, Bundle extra){
		String api = mRequest.getApi();
		Object requestObjext = mRequest.getRequestParams(tag, extra);
		commit(cxt,api,requestObjext);
	}

	/**
	 * 提交数据到服务器
	 */
	private void commit(Context cxt, String api, Object requestObjext){
		// The parameters are cast to EntityBean, so any other return type throws
		// ClassCastException here. mRequest is read again inside each callback, so a setRequest
		// call made before the callbacks run redirects the outcome.
		LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, api, (EntityBean) requestObjext, new LoadDataManager.OnRequestCallListener() {
			// 请求成功回调
			@Override
			public void onSuccess(String key, String service, Object result) {
				// Exceptions from onSuccess are caught and printed so they do not reach
				// LoadDataManager.
				try {
					if(mRequest.getResult()!=null){
						mRequest.getResult().onSuccess(result);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 请求完成回调
			@Override
			public void onFinished(String key, String service) {
				if(mRequest.getResult()!=null){
					mRequest.getResult().onFinish();
				}
			}
			// 请求错误回调
			@Override
			public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
				if(mRequest.getResult()!=null){
					// The failure message passed on is the exception text.
					mRequest.getResult().onFailed(ex.getMessage());
				}
			}
		});
	}


}
