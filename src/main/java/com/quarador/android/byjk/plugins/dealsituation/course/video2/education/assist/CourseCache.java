/*
 * Stores and reads course JSON in the app's local key-value store, under keys scoped to the
 * current user, the course and a source flag. generateKey joins the user id, the course id, the
 * INDEX constant and the flag into one key. The same INDEX string is also used alone as the key
 * under which setCacheFlag and getCacheFlag keep one current source flag.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist;

import android.text.TextUtils;

import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.local.sp.CacheUtils;

public final class CourseCache {

    public static final String TAG = "CourseCache";

    private static final String INDEX = "1q2w3e4r5t6y7u8i9o0p";
    private static final StringBuilder mStr = new StringBuilder();

    public interface Flag {

        String FLAG_FROM_COURSE_DETAIL = "from_course_detail";
        String FLAG_FROM_COURSE_DOWNLOADED = "from_course_downloaded";

    }


    /**
     * Returns true whenever courseid and courseData are both non-empty; an empty id or empty data
     * writes nothing and returns false.
     */
    public static boolean cacheToLocal(String courseid, String courseData, String fromWhere) {
        boolean state = false;

        if (!strIsEmpty(courseid) && !strIsEmpty(courseData)) {

            try {
                String key = generateKey(courseid, fromWhere);
                CacheUtils.setString(key, courseData);
            } catch (Exception e) {
                e.printStackTrace();
            }

            state = true;
        }
        return state;
    }


    /**
     * Returns null for an empty courseid or when the lookup throws, and otherwise whatever
     * CacheUtils holds under the generated key.
     */
    public static String cacheFromLocal(String courseid, String fromKey) {
        String data = null;
        if (!strIsEmpty(courseid)) {

            try {
                String key = generateKey(courseid, fromKey);
                data = CacheUtils.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return data;
    }


    public static void setCacheFlag(String from) {
        CacheUtils.setString(INDEX, from);
    }

    public static String getCacheFlag() {
        return CacheUtils.getString(INDEX);
    }

    private static String generateKey(String courseid, String fromWhere) {
        mStr.setLength(0);
        mStr.append(UserInfor.getInstance().getUserid()).append(courseid).append(INDEX).append(fromWhere);

        return mStr.toString();
    }

    private static boolean strIsEmpty(String pars) {
        return TextUtils.isEmpty(pars);
    }

}
