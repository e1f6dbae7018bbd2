package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

/**
 * 记录听课记录时,请求的参数.
 */
public class RecordParams {

    /**
     * CourseId
     */
    public static String mCourseid;
    /**
     * cwid(计划课程ID)
     */
    public static String mCwid;
    /**
     * pathno(路径编号)
     */
    public static String mPathno;
    /**
     * studentno(学生编号)
     */
    public static String mStudentno;
    /**
     * id(听课记录ID)
     */
    public static String mId;


}
