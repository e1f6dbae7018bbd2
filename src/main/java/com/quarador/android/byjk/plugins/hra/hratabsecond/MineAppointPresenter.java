/*
 * Runs the appointment search for one check state and a name keyword. It builds the same wrapped
 * request as the list presenter, adding username, and calls "hra_selectdetectionlist". A reply
 * with resultstate 1 goes to refreshData; other states do not reach the view, so the old list
 * stays. onFinished stops the refresh spinner.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class MineAppointPresenter extends MineAppointContract.Presenter {
    @Override
    protected void init() {

    }

    /**
     * 请求网络根据订单状态和搜索关键字来请求数据
     * @param checkstate
     * @param username
     */
    @Override
    public void getOrderSearchData(String checkstate, String username) {
        // Same body as the plain list request plus the keyword under "username"; a null keyword is
        // stored as given.
        EntityBean bean =new EntityBean();
        bean.set("paycardno ",UserInfor.getInstance().getUsersfzh());
        bean.set("checkstate",checkstate);
        bean.set("username",username);

        EntityBean bean1=new EntityBean();
        bean1.set("bean",bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "hra_selectdetectionlist", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String s, String s1, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    int resultstate = bean.getInt("resultstate");
                    // Unlike the list presenter, a non-1 state shows no toast; the view simply
                    // keeps its current rows.
                    if (resultstate == 1){
                        mView.refreshData(bean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinished(String s, String s1) {
                // Stops the spinner started by pull-to-refresh on the search page.
                mView.setRefreshing(false);
            }

            @Override
            public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {

            }
        });


    }
}
