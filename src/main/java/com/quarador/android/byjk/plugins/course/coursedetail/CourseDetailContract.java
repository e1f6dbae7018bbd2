/*
 * Defines the view–presenter pair for the course detail screen. The view supplies the course id
 * and receives cover, buy button, certificate, comment, expiry and navigation calls. The presenter
 * is bound to a CourseView through BasePresenter and loads data by course id, refreshes it, and
 * handles the after-class exercise click.
 */
package com.quarador.android.byjk.plugins.course.coursedetail;

import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.common.base.BasePresenter;
import com.quarador.common.base.BaseView;

public interface CourseDetailContract {

    interface CourseView extends BaseView {

        String getCourseId();

        void showMsg(CourseTrainDirBean.Result result);

        void setCommentVisiableState(boolean state);

        /**
         * clickable and text configure the buy button. visible and visible2 are two visibility
         * flags, and text2 is a status label; CoursePresenter passes "已下架" or "已关闭" as text2 with
         * visible2 set to true.
         */
        void setBuyInfor(boolean clickable, String text, boolean visible, boolean visible2, String text2);

        void setExpiretime(String expiretime);

        void setCertInfor(boolean clickable, boolean visible);

        void loadCoursePic(String realpic);

        void setEnable(boolean enable);

        void showDelaySuccessDialog();

        void onError(String message);

        void toConfirmOrder();

        void jumpToExercises();

        void dismissDefaultView();
    }

    abstract class Presenter extends BasePresenter<CourseView> {

        public abstract void initData(String courseId);

        public abstract void refreshData();

        public abstract void clickKhlxt();

    }
}
