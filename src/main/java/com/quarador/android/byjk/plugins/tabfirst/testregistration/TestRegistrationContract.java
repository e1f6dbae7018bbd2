/*
 * Declares the MVP contract for the exam registration form. The View receives exam, nation,
 * education and area data as EntityBeans, along with head-icon updates and a request to finish.
 * The abstract Presenter is bound to that View through BasePresenter and declares those loads plus
 * regConfirm, which submits the form bean with a user id.
 */
package com.quarador.android.byjk.plugins.tabfirst.testregistration;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.plugins.tabfirst.testregistration.databean.ExaminationBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

/**
 * 考试报名界面
 */

public interface TestRegistrationContract {
    interface View extends BaseView{
        @Override
        void showToast(String msg);
        void refreshExamData(EntityBean baidu);
        void refreshNationData(EntityBean baidu);
        void refreshEducationData(EntityBean baidu);
        void refreshAreaData(EntityBean baidu);
        void setHeadIcon(String yhtx, boolean isClear);
        void finishAct();
    }
    abstract class Presenter extends BasePresenter<View> {
        /**
         * These abstract methods have package access, so a Presenter that implements them must be
         * in this package.
         */
        abstract void getExamDetail();
        abstract void getNation();
        abstract void getEducation();
        abstract void getArea();
        abstract void regConfirm(ExaminationBean exBean, String yhid);
    }
}
