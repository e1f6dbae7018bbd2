/*
 * Contract between the exam detail screen and its presenter. The presenter sends two remote
 * requests and reports the results back through the view's three callbacks.
 */
package com.quarador.android.byjk.plugins.tabthird.ExamineDetail;

import android.app.Activity;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ExamineDetailContract {


    interface View extends BaseView {

        /**
         * 刷新头部考试显示的数据
         */
        public void refreshStoreData(EntityBean data);

        public void getExamData(EntityBean data);

        public void showNull();

    }

    abstract class Presenter extends BasePresenter<View> {

        abstract void getExamineData(String examid);

        abstract void getExamDetail(Activity act);
    }
}
