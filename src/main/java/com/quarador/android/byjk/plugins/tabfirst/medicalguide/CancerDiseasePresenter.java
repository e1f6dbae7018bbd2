/*
 * Fetches the topic-disease list from the remote service "insh_vip_finddiseaseBytype" and hands it
 * to the view. The request puts the type under "diseasetype" in an inner bean, which is stored
 * under "bean". On success parseCancerData shows the "result" array when resultstate is 1 and
 * toasts resultdesc otherwise. On error the view gets an empty array, which shows its empty state,
 * plus a toast; in both cases the finish callback dismisses any dialog.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class CancerDiseasePresenter extends CancerDiseaseContract.presenter{
	@Override
	protected void init() {
	
	}
	
	@Override
	public void getCancerDatas(String type) {
		//网络请求
		EntityBean bean = new EntityBean();
		bean.set("diseasetype",type);
		EntityBean fbean = new EntityBean();
		fbean.set("bean",bean);
		LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "insh_vip_finddiseaseBytype", fbean, new LoadDataManager.OnRequestCallListener2() {
			@Override
			public void onSuccess(String key, String service, Object result) {
				parseCancerData(result);
			}
			
			@Override
			public void onError(String key, String service, LoadDataManagerFather.ResultType what) {
				mView.refreshCancerDatas(new EntityBean[0]);
				mView.showToast("网络请求失败");
			}
			
			@Override
			public void onFinished(String key, String service) {
				DZZWTools.dismissDialog(null);
			}
		});
	}
	
	/**
	 * 解析专题疾病的数据
	 * @param result
	 */
	public void parseCancerData(Object result) {
		// A null result is ignored, leaving the view as it was.
		if (result != null) {
			EntityBean bean = (EntityBean) result;
			int resultstate = bean.getInt("resultstate");
			if (resultstate == 1) {
				EntityBean[] results = bean.getBeans("result");
				mView.refreshCancerDatas(results);
			} else {
				String resultdesc = bean.getString("resultdesc");
				mView.showToast(resultdesc);
			}
		}
	}
}
