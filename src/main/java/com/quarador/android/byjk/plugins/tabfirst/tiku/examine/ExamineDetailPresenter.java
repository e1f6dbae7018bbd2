/*
 * Loads one exam question at a time and submits answers to it through the remote service layer, on
 * behalf of an ExamineDetailContract view. getExamineQuestion sends the paper id, the user's card
 * number and a question order index. paramBean turns the reply into a list of
 * AllPracticeSubjectBean rows and hands that list to refreshExamineQue. updateSubAnswer sends the
 * chosen option letters and, on success, lets the view's refreshData react. Both requests show a
 * wait dialog before the call and dismiss it in onFinished.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.DZZWTools;

import java.util.ArrayList;
import java.util.List;

public class ExamineDetailPresenter extends ExamineDetailContract.Presenter {

	/**
	 * Both lists are reused across loads rather than recreated. paramBean clears them first, so a
	 * refresh replaces the previous question instead of appending to it. Any code still holding
	 * these list objects sees the new contents.
	 */
	private List<AllPracticeSubjectBean> mExamineList = new ArrayList<>();//考试题目列表
	private List<AllPracticeSubjectBean.LstsubinfoBean> mSubInfoList = new ArrayList<>();
	@Override
	protected void init() {
	}

    @Override
    public void getExamineQuestion(String id, final int mCurrentItem) {

        // The dialog opened here is closed only in onFinished, so it stays up for the whole round
        // trip.
        DZZWTools.showWaitDialog(mContext);
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        final EntityBean resultbean = new EntityBean();
        resultbean.set("paperid", id);
        resultbean.set("cardno", usersfzh);
        // orderindex is sent as text. The fragment passes its 1-based page, so the first pager
        // page asks for orderindex 1.
        resultbean.set("orderindex",mCurrentItem+"");

        EntityBean fbean = new EntityBean();
        // The service expects its parameters nested under the key bean inside an outer EntityBean.
        // updateSubAnswer and ExaminePresenter wrap their parameters the same way.
        fbean.set("bean",resultbean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
                "loadExamQuestion", fbean, new LoadDataManager.OnRequestCallListener2() {

            @Override
            public void onSuccess(String key, String service, Object result) {
                // The reply must be an EntityBean; any other type makes this cast throw a
                // ClassCastException.
                EntityBean bean = (EntityBean) result;
                paramBean(bean);
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {

            }

            @Override
            public void onFinished(String key, String service) {
                DZZWTools.dismissDialog(null);
            }
        });
    }

    public void paramBean(EntityBean bean){

        // Only resultstate 1 counts as success. Any other value shows the server's resultdesc as a
        // toast and leaves both lists and the view untouched.
        int resultstate = bean.getInt("resultstate");
        EntityBean entityBean = bean.getBean("result");
        if(resultstate==1){

            mSubInfoList.clear();
            mExamineList.clear();

            String typeid = entityBean.getString("typeid");//题目类型"typeid":"判断题",
            String testdesc = entityBean.getString("testdesc");//题目"testdesc":"华西妇科最辉煌时期是",
            String recordid = entityBean.getString("recordid");//试卷答题记录流水号，用于后续操作"recordid":"stmf2017090700000001",
            String id = entityBean.getString("id");//题目id"id":"stm2017083113350001",
            String getscore = entityBean.getString("getscore");//总分"getscore":"2",
            String nodo = entityBean.getString("nodo");//"nodo":"1",计算考试成绩使用分数
            String myanswer = entityBean.getString("myanswer");//当前考试已选择的结果"myanswer":"B",
            int index = entityBean.getInt("index");//题目序号"index":1
            EntityBean[] results=entityBean.getBeans("lstsubinfo");
            // Every child gets the same question fields and the same mSubInfoList reference. For 4
            // options the view receives 4 identical entries, each pointing at the full 4-option
            // list. An empty lstsubinfo yields one child, added below.
            for (EntityBean resultBean:results){

                AllPracticeSubjectBean childBean = new AllPracticeSubjectBean();
                // Each option is copied into a new LstsubinfoBean that starts unselected.
                AllPracticeSubjectBean.LstsubinfoBean subInfoBean = new AllPracticeSubjectBean.LstsubinfoBean();

                String subdesc = resultBean.getString("subdesc");//题目选项描述"subdesc":"中华妇产科杂志",
                String subtitle = resultBean.getString("subtitle");//题目选项索引"subtitle":"A",

                subInfoBean.setSubdesc(subdesc);
                subInfoBean.setSubtitle(subtitle);
                subInfoBean.setSelected(false);

                //题目对应的选项
                mSubInfoList.add(subInfoBean);


                //题目及题目选项
                childBean.setTypeid(typeid);
                childBean.setIndex(index);
                childBean.setRecordid(recordid);
                childBean.setTestdesc(testdesc);
                childBean.setId(id);
                childBean.setGetscore(getscore);
                childBean.setNodo(nodo);
                childBean.setMyanswer(myanswer);
                childBean.setLstsubinfo(mSubInfoList);

                mExamineList.add(childBean);
            }
            // A question without options still needs its fields, so it gets one child with the
            // empty option list.
            if (mExamineList.isEmpty()) {
                AllPracticeSubjectBean childBean = new AllPracticeSubjectBean();
                childBean.setTypeid(typeid);
                childBean.setIndex(index);
                childBean.setRecordid(recordid);
                childBean.setTestdesc(testdesc);
                childBean.setId(id);
                childBean.setGetscore(getscore);
                childBean.setNodo(nodo);
                childBean.setMyanswer(myanswer);
                childBean.setLstsubinfo(mSubInfoList);
                mExamineList.add(childBean);
            }
            ((ExamineDetailContract.View)mView).refreshExamineQue(mExamineList);
        }else {

            mView.showToast(bean.getString("resultdesc"));
        }
    }


    /**
     * 提交题目答案
     * @param recordid
     * @param qid
     * @param myanswer
     */
    @Override
    public void updateSubAnswer(String recordid, String qid, final String myanswer) {
        DZZWTools.showWaitDialog(mContext);
        String usersfzh = UserInfor.getInstance().getUsersfzh();
        final EntityBean resultbean = new EntityBean();
        resultbean.set("recordid",recordid);
        resultbean.set("cardno", usersfzh);
        resultbean.set("qid",qid);
        // For a multiple-choice question the fragment passes all chosen letters joined, such as
        // AC. For single-choice or true/false questions it passes one letter.
        resultbean.set("myanswer",myanswer);

        EntityBean fbean = new EntityBean();
        fbean.set("bean",resultbean);
        LoadDataManager.getInstance().callService2("", UrlConstants.BaseUrl,
                "updateMyAnswer", fbean, new LoadDataManager.OnRequestCallListener2() {

                    @Override
                    public void onSuccess(String key, String service, Object result) {

                        EntityBean bean = (EntityBean) result;
                        int resultstate = bean.getInt("resultstate");
                        if(resultstate==1){

                            // The whole reply is forwarded. ExamineFragment.refreshData then posts
                            // an answer event for its page.
                            mView.refreshData(bean);
                        }else {
                            mView.showToast(bean.getString("resultdesc"));
                        }
                    }

                    @Override
                    public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
                        // A failed call gets this fixed retry message. A reply whose resultstate
                        // is not 1 shows the server's own text instead, above.
                        mView.showToast("答案提交失败，请重试");
                    }

                    @Override
                    public void onFinished(String key, String service) {
                        DZZWTools.dismissDialog(null);
                    }
                });
    }
}
