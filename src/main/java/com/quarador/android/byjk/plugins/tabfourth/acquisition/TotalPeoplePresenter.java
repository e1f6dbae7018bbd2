/*
 * Fetches one page of the current user's customer list from the remote service and hands it to the
 * view. The request carries the user's card number, the page number and the page size, nested
 * under a "bean" key. When the result state is 1, the "result" bean goes to the view's refreshData
 * along with the loadMore flag. Any other state shows the server's description as a toast. A
 * failed call reaches the view only while loading more, so a failed first page changes nothing on
 * screen.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class TotalPeoplePresenter extends TotalPeopleContract.Presenter {

    private static final String TAG = "TotalPeoplePresenter";

    @Override
    void getTotalPeopleDetailData(int pagenum, int pagesize, final boolean loadMore) {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("pagenum",pagenum);
        bean.set("pagesize",pagesize);
        EntityBean querybean = new EntityBean();
        // The service reads its parameters from this inner bean, so the outer bean wraps it under
        // the "bean" key.
        querybean.set("bean",bean);

        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "insh_getcustomerlistAll", querybean, new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String loadType, String loadFlag, Object data) {
                        EntityBean entity = (EntityBean) data;
                        int resultstate = entity.getInt("resultstate");
                        String resultdesc = entity.getString("resultdesc");
                        EntityBean resultBean = (EntityBean) entity.get("result");
                        // A state of 1 means success; every other state is treated as a
                        // server-side refusal and only its text is shown.
                        if (resultstate == 1) {
                            mView.refreshData(resultBean,loadMore);
                        } else {
                            DZZWTools.showToast(mContext, resultdesc, 0);
                        }
                    }

                    @Override
                    public void onError(String loadType, String loadFlag, LoadDataManagerFather.ResultType flag) {
                        // Only the load-more path has a failure state in the view to reset; a
                        // first-page error is silently dropped.
                        if (loadMore){
                            mView.loadMoreFailed();
                        }
                    }

                    @Override
                    public void onFinished(String loadType, String loadFlag) {

                    }
                });
    }

    @Override
    protected void init() {

    }
}
