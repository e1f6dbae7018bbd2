/*
 * Fetches the payment result for one course from a remote service and relays it to the view.
 * toGetPayResult shows a loading page and sends the user's card number and the course id, wrapped
 * under the key "bean", to service bbt_course_paySuccess. It casts the success result to
 * EntityBean for responseTrainPayResult and restores the content page in onFinished.
 */
package com.quarador.android.byjk.plugins.tabsecond.RegisterExamination.examinationpay;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

public class ExaminationPayResultPresenter extends
        ExaminationPayResultContract.Presenter {

    @Override
    protected void init() {

    }

    @Override
    public void toGetPayResult(String courseid) {
        mView.showNormalLoadingPage();
        EntityBean coursEntityBean = new EntityBean();
        // The card number is read from the UserInfor singleton at the moment of the call.
        coursEntityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        coursEntityBean.set("courseid", courseid);
        EntityBean argBean = new EntityBean();
        argBean.set("bean", coursEntityBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl,
                "bbt_course_paySuccess", argBean,
                new LoadDataManager.OnRequestCallListener2() {

                    @Override
                    public void onSuccess(String key, String service, Object result) {
                        // The cast expects the service to return an EntityBean; any other type
                        // throws ClassCastException.
                        EntityBean bean = (EntityBean) result;
                        mView.responseTrainPayResult(bean);
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

                    }

                    @Override
                    public void onFinished(String key, String service) {
                        // Switches the view from the loading page back to its content page once
                        // the call ends.
                        mView.showContentPage();
                    }
                });

    }
}
