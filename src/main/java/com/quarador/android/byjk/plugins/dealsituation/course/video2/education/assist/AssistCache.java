/*
 * Rewrites the cached course tree of one course so that the given video nodes carry a new state.
 * It reads the JSON that CourseCache stores under the course-detail flag and parses it with Gson.
 * AssistAdapter then marks the nodes whose ids are passed in, and the tree is serialized and
 * written back under the same key.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.assist;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.plugins.course.coursedetail.courseadapter.AssistAdapter;

import java.util.List;

/**
 * 专门用来处理与管理缓存服务
 */
public final class AssistCache {


    /**
     * Returns true only when a cached tree was found, AssistAdapter reported a change and the
     * serialized text was non-empty; any exception while parsing or updating is printed and yields
     * false.
     */
    public static boolean updateCwidStateInCache(String courseid, int[] ids) {
        boolean state = false;

        try {
            //从缓存中拉取课程的课程树
            String traindirstruct = CourseCache.cacheFromLocal(courseid, CourseCache.Flag.FLAG_FROM_COURSE_DETAIL);
            if (traindirstruct != null) {
                Gson gson = new Gson();
                CourseTrainDirBean mCourseTrainDirBean = gson.fromJson(traindirstruct, CourseTrainDirBean.class);
                //更新缓存的课程树数据
                List<CourseTrainDirBean.Dirinfo> dirinfos = mCourseTrainDirBean.result.traindirstruct.dirinfo;
                boolean isUpdated = AssistAdapter.assistUpdateCacheCwidState(dirinfos, ids);
                if (isUpdated) {
                    String updateValue = JSONSerializer.getInstance().Serialize(mCourseTrainDirBean);
                    if (!TextUtils.isEmpty(updateValue)) {
                        //更新视频的节点的状态
                        CourseCache.cacheToLocal(courseid, updateValue, CourseCache.Flag.FLAG_FROM_COURSE_DETAIL);
                        state = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

}
