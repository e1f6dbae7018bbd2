/*
 * Rewrites one course's course-detail cache entry. It reads the cached JSON through CourseCache,
 * parses it with Gson into CourseTrainDirBean, and lets AssistAdapter update the directory list at
 * the given position. If AssistAdapter reports a change, the bean is serialized and stored back
 * under the same key and source.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.plugins.course.coursedetail.courseadapter.AssistAdapter;

import java.util.List;

public final class AssistCache {

    public static boolean updateCwidStateInCache(String courseId, int[] position){

        boolean result = false;

        try {

            String value = CourseCache.cacheFromLocal(courseId, CourseCache.Flag.FLAG_FROM_COURSE_DETAIL);

            if(null != value){

                Gson gson = new Gson();

                CourseTrainDirBean mCourseTrainDirBean = gson.fromJson(value, CourseTrainDirBean.class);

                // If result or traindirstruct is null, this line throws. The catch below handles
                // it, so the method returns false.
                List<CourseTrainDirBean.Dirinfo> dirinfos = mCourseTrainDirBean.result.traindirstruct.dirinfo;

                boolean isUpdated = AssistAdapter.assistUpdateCacheCwidState(dirinfos, position);

                if(isUpdated){

                    String updateValue = JSONSerializer.getInstance().Serialize(mCourseTrainDirBean);

                    if(!TextUtils.isEmpty(updateValue)){

                        CourseCache.cacheToLocal(courseId, updateValue, CourseCache.Flag.FLAG_FROM_COURSE_DETAIL);

                        // True only when an update happened and a non-empty serialization was
                        // passed to cacheToLocal.
                        result = true;

                    }

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

}
