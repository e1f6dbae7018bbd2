/*
 * Stores course JSON strings in the app's key-value store. Each key is built from the current
 * user, the caller's key and a source flag, and the last source written is saved under a fixed
 * key. cacheToLocal and cacheFromLocal go through generateKey, which reuses one shared builder.
 * contains and firstLoad keep the last key asked about, plus one in-memory copy of the value per
 * source.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.cache;

import android.text.TextUtils;

import com.quarador.android.byjk.model.UserInfor;
import com.quarador.common.datasource.local.sp.CacheUtils;
import com.quarador.common.utils.PrintLog;

import java.util.HashSet;

public final class CourseCache {

    public static final String TAG = "CourseCache";

    /**
     * Fixed separator placed inside every generated key. It is also the key under which the last
     * source flag is saved.
     */
    private static final String INDEX = "1q2w3e4r5t6y7u8i9o0p";

    private static final StringBuilder mStr = new StringBuilder();

    private static final StringBuilder mCacheCourseStr = new StringBuilder();

    private static final StringBuilder mDetailCourseStr = new StringBuilder();

    private static final HashSet<String> mContains = new HashSet<>();

    /**
     * Returns false only for an empty key or value. Otherwise it records the source flag and
     * returns true, even if the write threw, because the exception is caught here.
     */
    public static boolean cacheToLocal(String key, String value, String valueFromWhere){

        boolean result;

        if(strIsEmpty(key) || strIsEmpty(value)){
            result = false;
        }
        else{

            try {

                String cacheKey = generateKey(key, valueFromWhere);

                CacheUtils.remove(cacheKey);

                CacheUtils.setString(cacheKey, value);

            } catch (Exception e) {
                e.printStackTrace();
            }

            setCacheFlag(valueFromWhere);

            result = true;

        }

        return result;

    }

    /**
     * Returns null for an empty key or when the read throws. Otherwise it returns whatever
     * CacheUtils gives for the composed key.
     */
    public static String cacheFromLocal(String key, String keyFromWhere){

        String value = null;

        if (strIsEmpty(key)) {
            //nothing to do
        } else {

            try {

                value = CacheUtils.getString(generateKey(key, keyFromWhere));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return value;

    }

    public static void setCacheFlag(String flagFromWhere){
        CacheUtils.setString(INDEX, flagFromWhere);
    }

    public static String getCacheFlag(){
        return CacheUtils.getString(INDEX);
    }

    /**
     * Remembers only the last key asked about, since a miss replaces the set's contents with that
     * key. For example, "a" then "a" gives false then true, while "a", "b", "a" gives false each
     * time.
     */
    public static boolean contains(String key){

        boolean contain = mContains.contains(key);

        if(!contain){

            mContains.clear();

            mContains.add(key);

        }

        return contain;

    }

    /**
     * Key is current user id + key + INDEX + source. For example, user "u1" and course "c9" from detail
     * give "u1c9" + INDEX + "from_course_detail". Different sources never share an entry.
     */
    private static String generateKey(String key, String keyFromWhere){

        // Clearing the shared builder first stops the previous key from ending up in front of this
        // one.
        mStr.setLength(0);

        mStr.append(UserInfor.getInstance().getUserid())
                .append(key)
                .append(INDEX)
                .append(keyFromWhere);

        return mStr.toString();

    }

    private static boolean strIsEmpty(String value){
        return TextUtils.isEmpty(value);
    }

    /**
     * For a repeated key, returns the buffer for the given source. If that buffer is empty or the
     * key is new, it reads CacheUtils using the key exactly as given and refills that source's
     * buffer. A null read is appended as the text "null".
     */
    private static String firstLoad(String key, String keyFromWhere){

        String value = null;

        if(contains(key)){

            if(Flag.FLAG_FROM_COURSE_DETAIL.equals(keyFromWhere)){
                value = mDetailCourseStr.toString();
            }
            else{
                value = mCacheCourseStr.toString();
            }

            PrintLog.e(TAG, "0");

        }

        if(strIsEmpty(value)){

            value = CacheUtils.getString(key);

            if(Flag.FLAG_FROM_COURSE_DETAIL.equals(keyFromWhere)){

                mDetailCourseStr.setLength(0);
                mDetailCourseStr.append(value);

            }
            else{

                mCacheCourseStr.setLength(0);
                mCacheCourseStr.append(value);

            }

            PrintLog.e(TAG, "1");

        }

        return value;

    }

    /**
     * Source values passed as the last argument. generateKey appends them, and firstLoad picks its
     * buffer by comparing against the detail value.
     */
    public interface Flag {

        String FLAG_FROM_COURSE_DETAIL = "from_course_detail";

        String FLAG_FROM_COURSE_DOWNLOADED = "from_course_downloaded";

    }

}
