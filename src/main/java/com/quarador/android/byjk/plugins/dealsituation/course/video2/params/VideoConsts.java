/*
 * Names the keys under which the current lesson's Record ids and StudyState flags are saved and
 * restored, one key per field. Record's mUploaded, mPosition and mDuration, and StudyState's
 * cwidStyle, have no key here.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

/**
 * 记录本次听课进度数据时,保存数据所用的键
 */

public class VideoConsts {

    /**
     * Key for a whole VideoParams passed as a Parcelable, apart from the per-field save keys
     * below.
     */
    public static final String VIDEO_PARAMS_PARCELABLE = "video_params_parcelable";


    /*==================听课记录,保存数据字段================*/
    /**
     * mCourseId
     */
    public static final String SAVE_VIDEO_COURSEID = "save_video_courseid";
    /**
     * mCwid
     */
    public static final String SAVE_VIDEO_CWID = "save_video_cwid";
    /**
     * mPathno
     */
    public static final String SAVE_VIDEO_PATHNO = "save_video_pathno";
    /**
     * mStudentno
     */
    public static final String SAVE_VIDEO_STUDENTNO = "save_video_studentno";
    /**
     * mId
     */
    public static final String SAVE_VIDEO_ID = "save_video_id";

    /*=====================听课状态,保存数据字段========================*/
    /**
     * 课程是否完成
     */
    public static final String SAVE_VIDEO_ISFINISH = "save_video_isfinish";
    /**
     * 视频是否及格
     */
    public static final String SAVE_VIDEO_VIDEOPASS = "save_video_videopass";
    /**
     * 是否作答
     */
    public static final String SAVE_VIDEO_HASQA = "save_video_hasqa";
    /**
     * 计划课程名称
     */
    public static final String SAVE_VIDEO_CWIDNAME = "save_video_cwidname";
    /**
     * 本地听课Cwid
     */
    public static final String SAVE_VIDEO_CWIDLOCAL = "save_video_cwidlocal";



}
