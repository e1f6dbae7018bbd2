/*
 * Fetches one order's subject summary for ConsumeDetailActivity. initData stores the request
 * parameters in fields. Both init and refreshAll show the spinner and send requestConsumeDetail
 * with those same fields, so initData has to run before either. A successful reply is unwrapped to
 * its "result" bean and passed to refreshConsumeDetail, and every request ends with
 * refreshComplete.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

public class ConsumeDetailPresenter extends ConsumeDetailContract.Presenter {
    private  String orderId;
    private  int pageNum;
    private  int pageSize;
    /**
     * Holds the value passed as isFirstLoaded; it only decides whether onError calls loadMoreFail.
     */
    private  boolean isLoadmore;
    private  String state;

    @Override
    protected void init() {
        //只需要初始化的操作放在这里面，
        mView.setRefreshing(true);
        requestConsumeDetail(orderId,pageNum,pageSize,isLoadmore,state);
    }
    @Override
    public void initData(String mOrderId, int pageNum,int pagesize
                                   , boolean isFirstLoaded, String state ){
        this.orderId = mOrderId;
        this. pageNum = pageNum;
        this. pageSize = pagesize;
        this.isLoadmore = isFirstLoaded;
        this.state = state;
    }

    @Override
    public void refreshAll() {
        mView.setRefreshing(true);
        requestConsumeDetail(orderId,pageNum,pageSize,isLoadmore,state);
    }
    public void requestConsumeDetail(String mOrderId, int pageNum,int pagesize
            , final boolean isLoadmore, String state ) {
        EntityBean entity = new EntityBean();
        entity.set("orderid", mOrderId);
        entity.set("state", state);
        entity.set("pagenumber",pageNum);
        entity.set("pagesize", pagesize);
        EntityBean bean = new EntityBean();
        bean.set("bean", entity);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_pay_searchSubjectByOrderId"
                , bean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String s, String s1, Object result) {
                        try {
                            EntityBean bean1 = (EntityBean) result;
                            // A missing "result" makes bean.toString throw; the catch prints it
                            // and the view is not updated.
                            EntityBean bean = (EntityBean) bean1.get("result");
                            PrintLog.e("Consumeprsenter", "bean=:" + bean.toString());
                            mView.refreshConsumeDetail(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {
                        // With ConsumeDetailActivity's arguments this flag is false, so errors
                        // only end in refreshComplete.
                        if (isLoadmore){
                            mView.loadMoreFail();
                        }
                    }

                    @Override
                    public void onFinished(String s, String s1) {
                        // Called after success and error alike, stopping the spinner and scrolling
                        // the list to the top.
                        mView.refreshComplete();
                    }
                });

    }
}
