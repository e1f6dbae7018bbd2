/*
 * Holds the transfer-type int constants and the OnNextListener callback that
 * CourseHelper.showNetWorkStateDialog accepts.
 */
package com.quarador.android.bbt.modulemedia.assist;

public class Flag
{

    /**
     * 传输类型:课程详情页入口
     */
    public static int TRANSFER_COURSE_DETAIL = 0;

    /**
     * 传输类型:直接进入视频页面(列表 | 消息推送等)
     */
    public static int TRANSFER_COURSE_VIDEO  = 1;


    public interface OnNextListener {

        /**
         * 下一步(非wifi情况调用)
         */
        void toNext();

        /**
         * 参数: {@code true} 表示补全资料
         */
        void onBack(boolean data);
    }
}
