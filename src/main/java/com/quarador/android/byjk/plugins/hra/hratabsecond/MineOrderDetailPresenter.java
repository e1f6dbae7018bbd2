/*
 * Fetches one order's detail by id from the service "hra_searchHRAByOrderId", using the same
 * wrapped-bean request as the list presenters. A reply with resultstate 1 goes whole to
 * refreshData; any other state shows its resultdesc as a toast. onFinished switches the view to
 * its content page and then stops the refresh spinner.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class MineOrderDetailPresenter extends MineOrderDetailContract.Presenter {

    @Override
    protected void init() {

    }

    @Override
    public void getOrderDetailData(String orderid) {
        // The id goes in an inner bean that is wrapped under "bean" in the outer request.
        EntityBean bean =new EntityBean();
        bean.set("orderid ",orderid);

        EntityBean bean1=new EntityBean();
        bean1.set("bean",bean);


        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_searchHRAByOrderId", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String action, String method, Object result) {
                // A reply that cannot be cast or read is logged and the view gets no data, though
                // onFinished still runs its two calls.
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = bean.getInt("resultstate");
                    if (resultstate == 1) {
                        mView.refreshData(bean);

                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String action, String method) {
                // Shows the content page before stopping the spinner, whatever the reply's
                // resultstate was.
                mView.showContentPage();
                mView.setRefreshing(false);
            }

            @Override
            public void onError(String action, String method, LoadDataManagerFather.ResultType resultType) {

            }
        });

    }
}
