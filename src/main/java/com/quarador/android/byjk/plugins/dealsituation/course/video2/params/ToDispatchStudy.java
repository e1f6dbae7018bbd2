/*
 * Maps a lesson style string to the Activity class that presents it, so a caller can build an
 * Intent from the result. The eight style constants select among five Activity classes, with
 * several styles sharing one screen. Null, empty or unknown styles give null, which callers must
 * check before starting anything.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.params;

import android.text.TextUtils;

import com.quarador.android.byjk.plugins.dealsituation.course.exercises.ExercisesActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.InsuranceActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.picedu.PictureActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webpicedu.WebEduActivity;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.education.webvideoedu.WebVideoEduActivity;

/**
 * 调度听课类型
 */

public class ToDispatchStudy {
    /**
     * 视频,标准线上
     */
    public static final String VIDEO = "video";
    /**
     * 视频+文档
     */
    public static final String VIDEO_WORD = "video_word";
    /**
     * 视频+文档(无文档)
     */
    public static final String VIDEO_WORDNULL = "video_wordnull";

    /**
     * 图片
     */
    public static final String PIC = "pic";
    /**
     * 图片+文档
     */
    public static final String PIC_WORD = "pic_word";
    /**
     * 图片+资策型
     */
    public static final String PIC_ZICE = "pic_zice";

    /**
     * 图片+模拟实操
     */
    public static final String PIC_MONI = "pic_moni";


    public static final String TEST = "test";

    /**
     * 根据类型,返回Actvity.class
     *
     * @param cwidStyle 听课类型
     * @return 对应的Activity类, 类型为空或未知时返回null
     */
    public static Class<?> dispatchStudyStart(String cwidStyle) {
        // Starting at null makes both the empty-input return and an unmatched case yield null.
        Class<?> codeblock = null;
        if (strIsEmpty(cwidStyle)) {
            return codeblock;
        }

        // A String switch matches by equals, so case counts: "Video" returns null. The empty check
        // above also keeps null out of the switch, since switching on a null String throws
        // NullPointerException.
        switch (cwidStyle) {
            //图片
            case PIC:
                codeblock = PictureActivity.class;
                break;
            // Fall-through groups three styles here; for example, "pic_moni" returns
            // WebEduActivity.
            case PIC_WORD:
            case PIC_ZICE:
            case PIC_MONI:
                //图片+WEB资策
                codeblock = WebEduActivity.class;
                break;

            //标准线上
            case VIDEO:
                codeblock = InsuranceActivity.class;
                break;
            case VIDEO_WORD:
            case VIDEO_WORDNULL:
                codeblock = WebVideoEduActivity.class;
                break;


            case TEST:
                codeblock = ExercisesActivity.class;
                break;
        }

        return codeblock;
    }

    /**
     * TextUtils.isEmpty is true only for null or length zero. A blank " " passes this check and
     * then matches no case, so it returns null.
     */
    private static boolean strIsEmpty(String str) {
        return TextUtils.isEmpty(str);
    }
}
