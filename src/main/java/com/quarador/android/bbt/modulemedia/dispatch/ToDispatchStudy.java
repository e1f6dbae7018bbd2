/*
 * Defines the courseware style strings that DispatchBbStudy switches on. Some are words and some
 * are numbers, so a raw value such as "3" means the exam style here. They are compile-time
 * constants used as case labels, so two constants with the same value would make that switch fail
 * to compile.
 */
package com.quarador.android.bbt.modulemedia.dispatch;

public class ToDispatchStudy {
    private static final String TAG = "ToDispatchStudy";

    //视频
    public static final String VIDEO = "video";
    //文章
    public static final String VIDEO_WORD = "video_word";
    //文章(无视频)
    public static final String VIDEO_WORDNULL = "video_wordnull";
    //图片
    public static final String PIC = "pic";
    //文章
    public static final String PIC_WORD = "pic_word";
    //自测
    public static final String PIC_ZICE = "pic_zice";
    //模拟
    public static final String PIC_MONI = "pic_moni";
    //模拟考试
    public static final String MNKS = "14";
    //PDF
    public static final String PDF = "pdf";
    //收藏图片
    public static final String PIC_COLLECT = "10";
    //测试
    public static final String TEST = "test";
    //考试
    public static final String EXAM = "3";
    //练习
    public static final String EXERCISES = "ex";
    //答案
    public static final String ANSWER = "9";
    //课程任务
    public static final String COURSE_TASK = "8";

}
