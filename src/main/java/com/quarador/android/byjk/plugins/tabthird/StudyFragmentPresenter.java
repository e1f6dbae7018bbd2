/*
 * Sends Study tab requests to UrlConstants.BaseUrl, each with the user's card number nested under
 * "bean". getStudyData passes a resultstate-1 response to the view's refreshStudyData and toasts
 * resultdesc otherwise. Network errors and caught exceptions call refreshComplete.
 * getLearningRecord calls "byjk_getRecentLearningRecords" and toasts non-success messages. Both
 * requests dismiss the tools dialog in onFinished, and mView comes from BasePresenter.
 */
package com.quarador.android.byjk.plugins.tabthird;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

public class StudyFragmentPresenter extends StudyFragmentContract.Presenter {

    @Override
    protected void init() {

    }

    @Override
    void getStudyData() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_studyHomePageConfig", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    // getInt reads the state. Anything other than 1 goes to the toast branch.
                    if (bean.getInt("resultstate") == 1) {
                        mView.refreshStudyData(bean);
                    } else {
                        // This branch doesn't call refreshComplete, so the view's spinner keeps
                        // running after the toast.
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown inside refreshStudyData, such as a module
                    // list shorter than three. They are printed and the spinner is stopped.
                    e.printStackTrace();
                    mView.refreshComplete();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                // Dismisses any dialog shown through DZZWTools, whatever the outcome. It runs
                // alongside onSuccess or onError.
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // A network error only stops the spinner; no message is shown.
                mView.refreshComplete();
            }
        });
    }

    @Override
    void getLearningRecord() {
        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean bean1 = new EntityBean();
        bean1.set("bean", bean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "byjk_getRecentLearningRecords", bean1, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    EntityBean bean = (EntityBean) result;
                    if (bean.getInt("resultstate") == 1) {
                        EntityBean[] beans = bean.getBeans("result");

                    } else {
                        // Shows the server's description when the state is not 1.
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                // Stops the view's spinner on a network error, the same as getStudyData.
                mView.refreshComplete();
            }
        });
    }
}
