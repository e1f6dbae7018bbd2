/*
 * Holds the two course-type codes that CourseHelper compares, and the callback its network dialog
 * uses for cancel and confirm.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist;

public class Flag {

    /**
     * 课程类型
     */
    public static int TRANSFER_COURSE_DETAIL = 0;//课程详情
    public static int TRANSFER_COURSE_VIDEO = 1;//课程视频


    /**
     * 确认回调
     */
    public interface OnNextListener {
        //是否是视频开始页面
        void onBack(boolean isCourseVideo);
        void toNext();
    }


}
