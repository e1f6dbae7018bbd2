/*
 * Pairs the detail view, which receives the detail bean, with an abstract presenter that requests
 * details by project name and num.
 */
package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface ExperienceReadingDetailContract {
    /**
     * 定义View需要实现的方法
     */
    interface View extends BaseView {

        void refreshExperienceIntro(EntityBean bean);

    }


    /**
     * 定义presenter需要实现的方法
     */
    public abstract  class presenter extends BasePresenter<View> {
        public abstract void getExperienceReadingDetail(String projectname,String num);


    }}
