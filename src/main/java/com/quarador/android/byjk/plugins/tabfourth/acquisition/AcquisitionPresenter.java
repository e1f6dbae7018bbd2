/*
 * Loads the acquisition screen's data for the current user. getAcquisitionData sends the value of
 * UserInfor.getInstance().getUsersfzh() as cardno, nested under "bean", to the
 * insh_getcustomerlist service. On resultstate 1 it passes the response's result bean to the view,
 * and on any other state it toasts resultdesc. On a request error it passes null to the view and
 * toasts the networkerror string.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

/**
 * <p>
 * 描述：获客宝
 * <p>
 */

public class AcquisitionPresenter extends AcquisitionContract.Presenter {

    private static final String TAG = "AcquisitionPresenter";

    @Override
    protected void init() {

    }

   //获取客户数据
    @Override
    void getAcquisitionData() {

        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        // No wait dialog is shown here; the activity's pull-to-refresh spinner is the only
        // progress indicator.
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_getcustomerlist", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean entityBean = (EntityBean) result;
                int resultstate = entityBean.getInt("resultstate");
                String resultdesc = entityBean.getString("resultdesc");
                // result is read before the state check, but it is only handed on when the state
                // is 1.
                EntityBean resultBean = entityBean.getBean("result");
                if (resultstate == 1) {
                    mView.refreshAcquisitionData(resultBean);
                } else {
                    DZZWTools.showToast(mContext, resultdesc, 0);
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.refreshAcquisitionData(null);
                DZZWTools.showToast(mContext, mContext.getString(R.string.networkerror), 0);
            }

            @Override
            public void onFinished(String key, String service) {

            }
        });
    }
}
