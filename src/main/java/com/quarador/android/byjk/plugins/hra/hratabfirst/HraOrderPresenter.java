/*
 * Loads the HRA store list for the home page and passes it to the view. Each request puts its
 * arguments in an inner bean, wraps that under "bean", and calls LoadDataManager.callService2 with
 * a service name. A successful reply is cast to EntityBean and given to the view, and onFinished
 * stops the pull-to-refresh spinner.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class HraOrderPresenter extends HraOrderContract.Presenter {

    public static final String TAG = "HraOrderPresenter";
    private List<HraOrderDefaultItem> mOrderDefaultItemList = new ArrayList<>();

    @Override
    protected void init() {

    }

    /**
     * 获取HRA服务列表数据
     */
    @Override
    public void getDataFromNet(String areaId, String bespeakdate) {
        // 拼接请求参数
        EntityBean innerBean = new EntityBean();
        innerBean.set("areaid", areaId);//地区编码
        innerBean.set("bespeakdate", bespeakdate);//预约日期
        final EntityBean bean = new EntityBean();
        bean.set("bean", innerBean);
        // Calls "hra_searchStore" and passes the reply to refreshData; a failed cast or any
        // exception thrown inside refreshData is caught and printed.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_searchStore", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object resultObject) {
                try {
                    EntityBean result = (EntityBean) resultObject;
                    mView.refreshData(result);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // The spinner is cleared here rather than in onSuccess, because onError does
                // nothing.
                mView.setRefreshing(false);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }
        });
    }

    //预选不同的条件返回不同的Data
    @Override
    public void getSelectOrderData(String areaId, String bespeakdate, String price) {
        EntityBean innerBean = new EntityBean();
        innerBean.set("areaid", areaId);
        innerBean.set("bespeakdate", bespeakdate);
        innerBean.set("price", price);
        final EntityBean bean = new EntityBean();
        bean.set("bean", innerBean);
        // Sends the same envelope as getDataFromNet plus "price" to "hra_modifysearchStore", and
        // passes the reply to refreshSelectData instead of refreshData.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_modifysearchStore", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object resultObject) {
                try {
                    EntityBean result = (EntityBean) resultObject;
                    mView.refreshSelectData(result);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                mView.setRefreshing(false);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }
        });
    }

}
