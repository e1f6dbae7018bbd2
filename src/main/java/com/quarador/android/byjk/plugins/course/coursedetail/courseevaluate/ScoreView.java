/*
 * Callbacks ScorePresenter uses to fill the course rating screen, report a successful submit and
 * check whether the screen is finishing.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.courseevaluate;

import com.quarador.common.base.BaseView;

/**
 *　　* @Description: 课程评价view接口封装
 */
public interface ScoreView extends BaseView {
    void setCourseInfor(String picUrl,String teacher,String time,String courseName,String avg);
    void setCommentBtnState(int state);
    void setRatingValue(boolean ishavemyscore, float avgValue, int rat1, int rat2);
    void showCommentSuccessDialog();
    boolean actFinished();
}
