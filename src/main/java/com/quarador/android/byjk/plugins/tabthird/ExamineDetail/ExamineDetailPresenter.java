/*
 * Loads exam data from the remote service for the exam detail screen. getExamineData sends the
 * exam id and the user's card number, switches the view between its loading, content and
 * no-network pages, and routes the reply to refreshStoreData or showNull. getExamDetail sends only
 * the card number behind a wait dialog. It then either leaves the given activity for registration
 * or passes the reply to getExamData. Both replies treat resultstate 1 as success and carry a
 * message in resultdesc.
 */
package com.quarador.android.byjk.plugins.tabthird.ExamineDetail;

import android.app.Activity;
import android.content.Intent;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.TestRegistrationActivity;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;
import com.quarador.common.utils.PrintLog;

public class ExamineDetailPresenter extends ExamineDetailContract.Presenter {

    @Override
    protected void init() {

    }

    @Override
    void getExamineData(String examid) {

        EntityBean bean = new EntityBean();
        bean.set("examid", examid);
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());

        EntityBean fbean = new EntityBean();
        // The service expects its parameters nested under a "bean" entry, and getExamDetail uses
        // the same shape.
        fbean.set("bean", bean);
        // The loading page is replaced by the content page in onSuccess, including before
        // showNull, or by the no-network page in onError.
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "exam_sExamDetail", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String serviceCode, String pullOrPush, Object data) {
                // Shown here and not in onFinished, which also runs after onError and would hide
                // the no-network page.
                mView.showContentPage();

                // Any failure while reading the reply is caught and only printed. This includes a
                // non-EntityBean object or a missing resultstate that fails when unboxed to int,
                // and the content page stays shown.
                try {

                    EntityBean bean = (EntityBean) data;
                    int resultstate = bean.getInt("resultstate");
                    // resultstate 1 with a null result shows the empty state. Any other state
                    // shows resultdesc as a toast and then also shows the empty state.
                    if (resultstate == 1) {
                        if (bean.getBean("result") == null) {
                            mView.showNull();
                        } else {
                            PrintLog.e("Tinker.TinkerApplicationLike", "====getExamineData==" + bean.getBean("result").toString());
                            mView.refreshStoreData(bean);
                        }
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                        mView.showNull();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String serviceCode, String pullOrPush) {
            }

            @Override
            public void onError(String serviceCode, String pullOrPush, LoadDataManagerFather.ResultType resultType) {
                mView.showNonNetPage();
            }
        });
    }

    @Override
    void getExamDetail(final Activity act) {

        EntityBean bean = new EntityBean();
        bean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        // The wait dialog opened here is closed in onFinished, which runs after both success and
        // error.
        DZZWTools.showWaitDialog(mContext);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "insh_examReg_gotoReg", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String serviceCode, String pullOrPush, Object data) {
                try {
                    EntityBean bean = (EntityBean) data;
                    if ((bean.getInt("resultstate").intValue()) == 1) {

                        String useupfree = bean.getBean("result").getString("useupfree");
                        // useupfree "0" finishes the passed activity and opens registration from
                        // the presenter's context. Any other value, including null, hands the
                        // reply to getExamData.
                        if ("0".equals(useupfree)) {
                            act.finish();
                            mContext.startActivity(new Intent(mContext, TestRegistrationActivity.class));
                        } else {
                            mView.getExamData(bean);
                        }
                    } else {
                        mView.showToast(bean.getString("resultdesc"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished(String serviceCode, String pullOrPush) {
                DZZWTools.dismissDialog();
            }

            // An error here changes no page or message, and only the dialog dismissal in
            // onFinished takes effect.
            @Override
            public void onError(String serviceCode, String pullOrPush, LoadDataManagerFather.ResultType resultType) {

            }
        });
    }
}
