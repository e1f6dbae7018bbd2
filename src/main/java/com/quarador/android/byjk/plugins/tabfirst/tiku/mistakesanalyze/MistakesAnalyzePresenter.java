/*
 * Fetches one question's analysis from the backend and turns it into view data. Both request
 * methods send the same bean: the record id, the user's card number from UserInfor, and the
 * 1-based page as a string. getWrongExplain sends it to searchExamWrongExplain and getAllExplain
 * to searchExamExplain. A wait dialog shows until the call finishes. paramBean handles a reply: on
 * resultstate 1 it rebuilds the shared lists and calls RefreshAnalyzeBean, and any other state
 * becomes a toast, as does a network error.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SubjectAnalyzeBean per option of a single question (one if it has none) and hands
 * the list to the view.
 */
public class MistakesAnalyzePresenter extends MistakesAnalyzeContract.Presenter {

    /**
     * Reused for every reply and cleared at the start of each successful one.
     */
    private List<SubjectAnalyzeBean> mSubjectList = new ArrayList<>();
    /**
     * The single option list that every bean in mSubjectList points to.
     */
    private List<SubjectAnalyzeBean.Lstsubinfo> mAnswerInfoList = new ArrayList<>();

    @Override
    protected void init() {

    }

    @Override
    public void getWrongExplain(String recordId, int orderindex) {
        // Closed again in onFinished of the callback below.
        DZZWTools.showWaitDialog(mContext);
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        EntityBean bean = new EntityBean();
        bean.set("recordid", recordId);
        bean.set("cardno", usersfzh);
        // The page goes as a string, e.g. page 3 is sent as "3".
        bean.set("orderindex", orderindex + "");


        EntityBean fbean = new EntityBean();
        // The service expects the parameters wrapped under the key "bean".
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "searchExamWrongExplain", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean bean = (EntityBean) result;
                paramBean(bean);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });


    }

    /**
     * Same request as getWrongExplain, differing only in the service name.
     */
    @Override
    public void getAllExplain(String recordId, int orderindex) {

        DZZWTools.showWaitDialog(mContext);
        String usersfzh = UserInfor.getInstance().getUsersfzh();

        EntityBean bean = new EntityBean();
        bean.set("recordid", recordId);
        bean.set("cardno", usersfzh);
        bean.set("orderindex", orderindex + "");

        EntityBean fbean = new EntityBean();
        fbean.set("bean", bean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl, "searchExamExplain", fbean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                EntityBean bean = (EntityBean) result;
                paramBean(bean);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                mView.showToast("网络请求失败，请稍后重试");
            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });

    }


    public void paramBean(EntityBean bean) {
        int resultstate = bean.getInt("resultstate");
        EntityBean entityBean = bean.getBean("result");

        // Only state 1 counts as success; any other state shows the response's resultdesc.
        if (resultstate == 1) {
            // Both lists are cleared so options from the previously loaded page do not carry into
            // this one.
            mAnswerInfoList.clear();
            mSubjectList.clear();

            String testdesc = entityBean.getString("testdesc"); //试题描述
            String typeid = entityBean.getString("typeid"); //试题类型
            String standardresult = entityBean.getString("standardresult"); //正确答案
            int rightornot = entityBean.getInt("rightornot"); //如果是1回答正确
            int index = entityBean.getInt("index");
            String myanswer = entityBean.getString("myanswer");//我的答案

            EntityBean[] results = entityBean.getBeans("lstsubinfo"); //里面的subdesc和subtitle，abcd和对应的选项
            // An empty lstsubinfo gives no bean here; the one bean is added below.
            for (EntityBean resultBean : results) {
                SubjectAnalyzeBean allAnaBean = new SubjectAnalyzeBean();

                SubjectAnalyzeBean.Lstsubinfo subInfoBean = new SubjectAnalyzeBean.Lstsubinfo();
                subInfoBean.setSubdesc(resultBean.getString("subdesc"));
                subInfoBean.setSubtitle(resultBean.getString("subtitle"));

                mAnswerInfoList.add(subInfoBean);

                allAnaBean.setTypeid(typeid);
                allAnaBean.setIndex(index);
                allAnaBean.setStandardresult(standardresult);
                allAnaBean.setTestdesc(testdesc);
                allAnaBean.setRightornot(rightornot);
                allAnaBean.setMyanswer(myanswer);

                // The same list instance goes to every bean, so once the loop ends each bean sees
                // all options. For example, options A to D give 4 beans, each holding the same
                // 4-item list.
                allAnaBean.setLstsubinfos(mAnswerInfoList);

                mSubjectList.add(allAnaBean);
            }
            // A question without options still needs its fields, so it gets one bean with the
            // empty option list.
            if (mSubjectList.isEmpty()) {
                SubjectAnalyzeBean allAnaBean = new SubjectAnalyzeBean();
                allAnaBean.setTypeid(typeid);
                allAnaBean.setIndex(index);
                allAnaBean.setStandardresult(standardresult);
                allAnaBean.setTestdesc(testdesc);
                allAnaBean.setRightornot(rightornot);
                allAnaBean.setMyanswer(myanswer);
                allAnaBean.setLstsubinfos(mAnswerInfoList);
                mSubjectList.add(allAnaBean);
            }


            // Always at least one bean here, since the block above fills an empty list.
            mView.RefreshAnalyzeBean(mSubjectList);
        } else {
            mView.showToast(bean.getString("resultdesc"));
        }

    }
}
