/*
 * Loads the pending order for one course and hands it to the view. It shows a loading page first,
 * forwards the whole reply when the state is 1, shows a toast otherwise, and restores the content
 * page once the call finishes.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class TrainPlanConfirmPresenter extends TrainPlanConfirmContract.Presenter {
    @Override
    protected void init() {

    }

    //获取开班计划id 获取折后的价钱 ;原价
    @Override
    public void toGetTrainOrder(String courseid) {
        // This loading page is cleared only by showContentPage in onFinished.
        mView.showNormalLoadingPage();
        EntityBean coursEntityBean = new EntityBean();
        // The request sends the user's cardno from UserInfor and the course id as pendingid,
        // wrapped under the key "bean".
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        coursEntityBean.set("pendingid", courseid);
        EntityBean argBean = new EntityBean();
        argBean.set("bean", coursEntityBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_fee_sPendingPayCourseBean", argBean,
                new LoadDataManager.OnRequestCallListener2() {
                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        // The result is cast directly; with state 1 the full bean is passed on,
                        // and the view reads its "result" sub-bean.
                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        String resultdesc = bean.getString("resultdesc");
                        if (resultstate == 1) {
                            mView.responseTrainOrder(bean);
                        } else {
                            mView.showToast(resultdesc);
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // Every error path shows the same fixed toast; the resultType is not
                        // inspected.
                        mView.showToast("获取订单失败");
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        mView.showContentPage();
                    }
                });
    }
}
