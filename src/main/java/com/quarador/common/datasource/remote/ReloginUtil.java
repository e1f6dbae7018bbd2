/*
 * Handles the outcome of an automatic re-login run by LoadDataUtil. When the login response has
 * resultstate 1, it stores the apptoken from its result and replays the original request through
 * LoadDataManager.callServiceRelogin with the same key, url, service name and parameters. In every
 * other case it reports Failure and then finish to the original listener.
 */
package com.quarador.common.datasource.remote;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.android.loaddata.newloaddata.LoadDataUtil;

import java.io.File;
import java.util.Map;

/**
 * relogin接口处理
 *
 */

public class ReloginUtil extends LoadDataUtil {

	private static final String TAG = "ReloginUtil";

	public ReloginUtil() {
		super();
	}



	@Override
	public void loginFinish(EntityBean loginAgaininfoBean, int type, String key, String serviceUrl, String serviceName, EntityBean tempEntityBean, boolean openCache, String fileKey, File file, String mimeType, Map headMap, LoadDataManagerFather.OnuploadFileLishtener onuploadFileLishtener, final LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListeners) {
		if (loginAgaininfoBean != null){
			// A missing resultstate defaults to 0, which is handled as a failed login.
			Integer resultstate = loginAgaininfoBean.getInt("resultstate", 0);
			if (resultstate == 1) {//重新登录,并且登陆成功
				EntityBean resultBean = loginAgaininfoBean.getBean("result");
				String apptoken = resultBean.getString("apptoken");
				LoadDataManager.getInstance().setToken(apptoken);//重新赋值apptoken
				LoadDataManager.getInstance().callServiceRelogin(key,serviceUrl, serviceName,tempEntityBean,onRequestCompleteListeners);
				return;
			}
		}

		if (onRequestCompleteListeners != null) {//如果重新访问登陆接口 登录失败
			LoadDataManagerFather.OnRequestCompleteListener onRequestCompleteListener = onRequestCompleteListeners;
			LoadDataManagerFather.ResultType failureType = LoadDataManagerFather.ResultType.Failure;
			// onError gets a null key, while onFinished gets the original key.
			onRequestCompleteListener.onError(null, serviceName, LoadDataManagerFather.ResultType.Failure);
			onRequestCompleteListener.onFinished(key, serviceName);
		}

	}

}
