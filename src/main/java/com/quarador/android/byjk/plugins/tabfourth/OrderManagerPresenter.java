/*
 * Fetches the user's order list from bbt_fee_orderList2 and hands the whole response bean to the
 * view without parsing it. init does nothing, so nothing is loaded until getOrderListData is
 * called.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class OrderManagerPresenter extends OrderManagerContract.Presenter {

    @Override
    protected void init() {
    }

    @Override
    public void getOrderListData() {
        EntityBean bean = new EntityBean();
        // The user id is the only parameter, wrapped under "bean" like the other requests in this
        // package.
        bean.set("userid", UserInfor.getInstance().getUserid());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_fee_orderList2", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    // The full response goes to the view with its result state unchecked; a failed
                    // cast is only printed, and the view is not updated.
                    EntityBean bean = (EntityBean) result;
                    mView.refreshData(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType type) {

            }

            @Override
            public void onFinished(String key, String service) {
                // Refreshing is switched off here rather than in onSuccess, so turning it off does
                // not depend on the cast in onSuccess working.
                mView.setRefreshing(false);
            }
        });
    }
}
