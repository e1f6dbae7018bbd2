/*
 * Declares the contract for a detail exam screen: the presenter loads questions for a record one
 * page index at a time and updates a question's answer, and the view receives raw data or a list
 * of question beans.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

/**
 * @类的作用：考试接口
 */

public interface ExamineDetailContract {


    interface View extends BaseView {
        void refreshData(EntityBean bean);
        void refreshExamineQue(List<AllPracticeSubjectBean> list);

    }

    abstract class Presenter extends BasePresenter<ExamineDetailContract.View> {

        abstract void getExamineQuestion(String recordid, int pageIndex);
        abstract void updateSubAnswer(String mRecordid, String subId, String updateanswer);

    }
}
