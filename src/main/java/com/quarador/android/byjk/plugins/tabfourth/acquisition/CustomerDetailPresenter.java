/*
 * Fetches one page of a customer's detail by calling the remote service
 * "insh_getcustomerlistByOpenid" through LoadDataManager, then routes the reply to the view. A
 * success with resultstate 1 passes the "result" bean and the loadMore flag to refreshData; any
 * other state shows resultdesc as a toast. Transport errors reach the view only for load-more
 * requests, through loadMoreFailed.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class CustomerDetailPresenter extends CustomerDetailContract.Presenter {

    private static final String TAG = "CustomerDetailPresenter";

    @Override
    void getCustomerDetailData(String cardno, String openid, int pagenum, int pagesize, final boolean loadMore) {
        // Request parameters go in an inner bean, which is stored under the key "bean" of the bean
        // actually sent.
        EntityBean bean = new EntityBean();
        bean.set("cardno", cardno);
        bean.set("openid", openid);
        bean.set("pagenum", pagenum);
        bean.set("pagesize", pagesize);

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_getcustomerlistByOpenid", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                int resultstate = entityBean.getInt("resultstate");
                String resultdesc = entityBean.getString("resultdesc");
                EntityBean resultBean = entityBean.getBean("result");
                // Only state 1 counts as success; any other state leaves the view untouched apart
                // from the toast.
                if (resultstate == 1) {
                    mView.refreshData(resultBean, loadMore);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, 0);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                if (loadMore) {
                    mView.loadMoreFailed();
                }
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    @Override
    protected void init() {

    }
}
