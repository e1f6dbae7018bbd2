package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

import java.util.List;

/**
 * 错题解析的界面控制器
 */
public interface MistakesAnalyzeContract {

    /**
     * Implemented by MistakesAnalyzeFragment; each successful response delivers one question.
     */
    interface View extends BaseView {

        /**
         * 接收后台返回的数据
         * @param mSubjectList 返回的数据集合
         */
        void RefreshAnalyzeBean(List<SubjectAnalyzeBean> mSubjectList);
    }

    /**
     * The methods are package-private, so only classes in this package can call them.
     */
    abstract class Presenter extends BasePresenter<MistakesAnalyzeContract.View> {
        /**
         * 请求错题解析数据
         *
         * @param recordId   考试记录id
         * @param orderindex 请求的哪一页
         */
        abstract void getWrongExplain(String recordId, int orderindex);

        /**
         * 请求全部解析数据
         *
         * @param recordId   考试记录id
         * @param orderindex 请求的哪一页
         */
        abstract void getAllExplain(String recordId, int orderindex);

    }
}
