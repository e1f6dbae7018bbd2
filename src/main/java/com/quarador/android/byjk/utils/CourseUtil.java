/*
 * Holds a queue of course records in one static list that every instance shares. add appends a
 * record built from its arguments. get returns the earliest record still stored, and remove drops
 * the first record that matches an id. clearCourse and release both empty the list.
 */
package com.quarador.android.byjk.utils;

import android.text.TextUtils;

import com.quarador.android.byjk.model.CourseBean;

import java.util.ArrayList;
import java.util.Iterator;

public class CourseUtil {
    private static CourseUtil mCourseUtil = null;
    private static final ArrayList<CourseBean> mList = new ArrayList<>();

    private static CourseUtil getInstance() {
        if (mCourseUtil == null) {
            synchronized (CourseUtil.class) {
                if (mCourseUtil == null)
                    mCourseUtil = new CourseUtil();
            }
        }
        return mCourseUtil;
    }


    public void add(String cwid, String groupid, String pathNo, boolean haspass,
                    boolean papass, String name) {
        CourseBean bean = new CourseBean();
        bean.mCwid = cwid;
        bean.mGroupId = groupid;
        bean.mPathNo = pathNo;
        bean.mHasqa = haspass;
        bean.mVideoPass = papass;
        bean.mName = name;
        mList.add(bean);
    }

    public CourseBean get() {
        return mList == null || mList.size() <= 0 ? null : mList.get(0);
    }

    public void remove(final String cwid) {
        if (mList == null || TextUtils.isEmpty(cwid))
            return;
        int size = mList.size();
        if (size > 0) {
            Iterator<CourseBean> iterator = mList.iterator();
            while (iterator.hasNext()) {
                CourseBean bean = iterator.next();
                // Every stored record needs a non-null mCwid, because it is the receiver of
                // equals.
                if (bean.mCwid.equals(cwid)) {
                    mList.remove(bean);
                    // Leaving right after the list-level removal means the iterator is never
                    // advanced past a structural change. Advancing it would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    public void clearCourse() {
        if (mList != null && mList.size() > 0)
            mList.clear();
    }

    public void release() {
        mCourseUtil = null;
        if (mList != null)
            mList.clear();
    }



}
