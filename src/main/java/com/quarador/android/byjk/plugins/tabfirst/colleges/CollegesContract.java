/*
 * Pairs a view that receives a module detail bean with a presenter that fetches it by module id
 * and pushes the result into that view.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 数字课堂的协议类
 */
public interface CollegesContract
{
    interface View extends BaseView
    {
        /**
         * 刷新模块详情数据
         */
        void refreshLawQuotientData(EntityBean result);
    }

    abstract class Presenter extends BasePresenter<View>
    {
        /**
         * 获取模块详情数据
         */
        abstract void getLawQuotientData(String colleges_lawquotient_id);
    }
}
