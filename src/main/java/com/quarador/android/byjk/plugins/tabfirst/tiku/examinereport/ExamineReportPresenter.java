/*
 * Fetches an exam report for a record id from the remote searchExamResult service and turns the
 * returned EntityBean into ExamineReportBean objects for the view. getExamReport builds the
 * request and switches between the loading and content pages around it. paramBean checks
 * resultstate, then copies the summary fields and each resultlist entry. On success the view
 * receives the list through refreshExamReport; on a failed state or request it gets a toast.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class ExamineReportPresenter extends ExamineReportContract.Presenter {
    /**
     * Both lists live across requests and are cleared at the start of each successful parse; every
     * bean in mExamResultList refers to this same mReportList.
     */
    private List<ExamineReportBean> mExamResultList = new ArrayList<>();
    private List<ExamineReportBean.ResultList> mReportList = new ArrayList<>();

    @Override
    protected void init() {
    }

    @Override
    public void getExamReport(String recordId) {
        EntityBean bean = new EntityBean();
        EntityBean bean2 = new EntityBean();
        // The request payload is nested: the outer bean carries a "bean" entry that holds the
        // record id and the user's cardno from UserInfor.
        bean2.set("recordid", recordId);
        bean2.set("cardno", UserInfor.getInstance().getUsersfzh());
        bean.set("bean", bean2);
        // This loading page is swapped back for the content page in onFinished.
        mView.showNormalLoadingPage();
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "searchExamResult", bean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                // A result that is not an EntityBean, or any exception while parsing, is printed
                // and swallowed, so the view keeps its previous report.
                try {
                    EntityBean bean = (EntityBean) result;
                    paramBean(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showToast("请求失败，请稍后重试");
            }

            @Override
            public void onFinished(String key, String service) {
                mView.showContentPage();
            }
        });
    }

    public void paramBean(EntityBean bean) {
        /**
         * 解析bean
         */
        int resultstate = bean.getInt("resultstate");
        // The "result" bean is read before the state check; resultstate 1 means success, and any
        // other value shows the server's resultdesc as a toast.
        EntityBean entityBean = bean.getBean("result");
        if (resultstate == 1) {
            mExamResultList.clear();
            mReportList.clear();
            int ispass = entityBean.getInt("ispass");
            String usetime = entityBean.getString("usetime");
            int qcount = entityBean.getInt("qcount");
            String gotscore = entityBean.getString("gotscore");
            int wrongcount = entityBean.getInt("wrongcount");
            int index = entityBean.getInt("index");
            EntityBean[] results = entityBean.getBeans("resultlist");
            // One report bean is built per type entry, each with the same top-level values; with
            // entries for three types, the list holds three beans that all point to the one
            // three-row list.
            for (EntityBean resultBean : results) {
                ExamineReportBean AllReportBean = new ExamineReportBean();
                ExamineReportBean.ResultList exanInfoBean = new ExamineReportBean.ResultList();
                exanInfoBean.setQcount(resultBean.getString("qcount"));
                exanInfoBean.setQnum(resultBean.getString("qnum"));
                exanInfoBean.setQtypecn(resultBean.getString("qtypecn"));
                exanInfoBean.setRightnum(resultBean.getString("rightnum"));
                exanInfoBean.setWrongnum(resultBean.getString("wrongnum"));
                exanInfoBean.setIsnullnum(resultBean.getString("isnullnum"));
                mReportList.add(exanInfoBean);
                AllReportBean.setIspass(ispass);
                AllReportBean.setUsetime(usetime);
                AllReportBean.setQcount(qcount);
                AllReportBean.setGotscore(gotscore);
                AllReportBean.setWrongcount(wrongcount);
                AllReportBean.setResultList(mReportList);
                mExamResultList.add(AllReportBean);
            }
            mView.refreshExamReport(mExamResultList);
        } else {
            mView.showToast(bean.getString("resultdesc"));
        }
    }

}
