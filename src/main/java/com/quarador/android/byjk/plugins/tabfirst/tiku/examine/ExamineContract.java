/*
 * Splits the exam screen into a view with four refresh callbacks and a presenter with four
 * requests. The activity calls the requests with a record id and gets the results back through the
 * callbacks.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * @类的作用：考试接口
 */

public interface ExamineContract {


    interface View extends BaseView {

        void refreshAnswerSheet(EntityBean bean);

        void refreshExamPaper(EntityBean bean,int type);

        /**
         * The type string is the same one given to getExamTime, and it picks which dialog the view
         * opens.
         */
        void refreshExamTime(EntityBean bean, String type);

        void refreshExamScore(EntityBean bean);
    }

    abstract class Presenter extends BasePresenter<ExamineContract.View> {

        abstract void getAnswerSheet(String recordid);

        abstract void submitExamPaper(String recordid, int type);

        abstract void getExamTime(String recordid, String type);

        abstract void getExamScore(String mRecordid, String mPaperid);

    }
}
