/*
 * Loads the user's usage records from the remote service and sends them to the view. init, which
 * the activity calls on each resume, and pull-to-refresh both go through getRecordData. A success
 * hands the result array to refreshRecordData. Any other outcome stops the spinner through
 * refreshComplete, with a toast only for a server-side failure.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.myuserecord;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class MyUseRecordsPresenter extends MyUseRecordsContract.Presenter {

    /**
     * Not read anywhere in this class.
     */
    private static final String TAG = "MyUseRecordsPresenter";

    @Override
    void getRecordData() {
        //  实例化业务层实体
        EntityBean bean = new EntityBean();
        // Records are queried by the signed-in user's purchasecardno.
        bean.set("purchasecardno", UserInfor.getInstance().getUsersfzh());
        //传送层实体
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);

        //调用远程服务
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_two_myUsedRecords", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean bean = (EntityBean) result;
                // resultstate, resultdesc and result are all read before the branch, so result may
                // be null, which the view then treats as empty.
                int resultstate = bean.getInt("resultstate");
                String resultdesc = bean.getString("resultdesc");
                EntityBean[] resultBeans = bean.getBeans("result");
                if (resultstate == 1) {
                    // On success the view receives the array, hides or shows the empty state, and
                    // stops refreshing by itself.
                    mView.refreshRecordData(resultBeans);
                } else {
                    // The server's description is shown before the spinner is stopped.
                    DZZWTools.showToast(mContext, resultdesc, 0);
                    mView.refreshComplete();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // A transport error only stops the spinner, leaving whatever list is already
                // shown.
                mView.refreshComplete();
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }

    @Override
    protected void init() {
        // The first load is the same request as a pull-to-refresh.
        getRecordData();
    }
}
