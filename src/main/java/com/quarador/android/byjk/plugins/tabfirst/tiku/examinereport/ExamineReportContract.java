/*
 * Pairs the report screen with its presenter: the presenter's getExamReport fetches a record's
 * report and hands the parsed list back through the view's refreshExamReport.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

public interface ExamineReportContract {
    interface View extends BaseView {
        /**
         * 刷新试卷列表
         */
        void refreshExamReport(List<ExamineReportBean> examReportList);

    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * 获取所有数据
         */
        abstract void getExamReport(String recordId);
    }
}
