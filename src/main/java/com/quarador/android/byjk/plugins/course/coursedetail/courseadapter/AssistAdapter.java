/*
 * Static helpers for the course directory, a list of groups (Dirinfo) that each hold a list of
 * units (Nextnodeinfo), where a unit is addressed by a two-element array {group, child}. Two
 * lookups produce that array: one for a given unit id, one for the first unfinished unit. A
 * builder turns a unit and its array into VideoParams, and the update method marks the unit at an
 * array as passed. The adapter passes in its own list, so every mark made here changes the same
 * objects it draws.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.courseadapter;

import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.utils.PrintLog;

import java.util.Iterator;
import java.util.List;

/**
 * 描述:  该类主要起辅助那个适配器的作用
 */

public final class AssistAdapter {

    /**
     * Log tag; the codes "0" to "5" logged in the update method show which check rejected it.
     */
    private static final String TAG = "AssistAdapter";

    /***
     * 通过id获得在列表中对应的索引
     * @return
     */
    public static int[] assistGetCwidInAdapterIndex(List<CourseTrainDirBean.Dirinfo> dirinfos, String cwid) {
        // Counters are 1-based while scanning and are decremented once on a match. For example,
        // the third unit of the second group leaves group 2 and child 3, which is returned as {1,
        // 2}. Returns null when the id is absent; cwid must not be null, since equals is called on
        // it.
        int[] ints = null;
        int group = 0;
        int child = 0;
        for (CourseTrainDirBean.Dirinfo dirinfo : dirinfos) {
            // Counted before the null check, so a skipped group still takes up an index.
            group++;
            if (dirinfo == null || dirinfo.nextnodeinfo == null) {
                continue;
            }
            for (CourseTrainDirBean.Nextnodeinfo nextnodeinfo : dirinfo.nextnodeinfo) {
                child++;
                if (cwid.equals(nextnodeinfo.cwid)) {
                    group--;
                    child--;
                    ints = new int[]{group, child};
                    return ints;
                }
            }
            child = 0;
        }
        return ints;
    }

    /**
     * ＠param：构建 VideoParams
     */
    public static VideoParams assistGenerateVideoParams(CourseTrainDirBean.Nextnodeinfo nextnodeinfo, int[] position) {
        // The position array is stored by reference, so the caller's array becomes the params'
        // location. Test fields are copied only for units styled "test", which is how the adapter
        // builds its exercise group.
        VideoParams params = new VideoParams();
        params.mCwidName = nextnodeinfo.name;
        params.mCwid = nextnodeinfo.cwid;
        params.mPathNo = nextnodeinfo.pathno;
        params.mCwidStyle = nextnodeinfo.cwstyle;
        params.mDataNet = false;
        params.mHasqa = nextnodeinfo.hasqa;
        params.mFinish = nextnodeinfo.isfinish;
        params.mVideopass = nextnodeinfo.videopass;
        params.mCwidLocal = position;
        if ("test".equals(nextnodeinfo.cwstyle)) {
            params.istest = nextnodeinfo.istest;
            params.recordid = nextnodeinfo.recordid;
        }
        return params;
    }

    /**
     * ＠param：继续学习
     */
    public static VideoParams assistStartNoFinishCwid(List<CourseTrainDirBean.Dirinfo> dirinfos) {
        // When every unit is finished, this falls back to the first unit of the first group at {0,
        // 0}. The reset is needed because the search leaves the array past the end. Returns null
        // if that group or its unit list is null.
        int[] position = new int[]{0, 0};
        CourseTrainDirBean.Nextnodeinfo nextnodeinfo = assistGetFirstNopassCwid(dirinfos, position);
        if (nextnodeinfo == null) {
            CourseTrainDirBean.Dirinfo dirinfo = dirinfos.get(0);
            if (dirinfo == null || dirinfo.nextnodeinfo == null) {
                return null;
            }
            nextnodeinfo = dirinfo.nextnodeinfo.get(0);
            position[0] = 0;
            position[1] = 0;
        }
        return assistGenerateVideoParams(nextnodeinfo, position);
    }

    /***
     * 获得第一个未通过单元就
     * @param position 索引代表当前所选择单元就.0,0
     * @return
     */
    public static CourseTrainDirBean.Nextnodeinfo assistGetFirstNopassCwid(List<CourseTrainDirBean.Dirinfo> dirinfos, int[] position) {
        CourseTrainDirBean.Nextnodeinfo nextnodeinfo = null;
        for (CourseTrainDirBean.Dirinfo dirinfo : dirinfos) {
            // Counts the same 1-based way as the id lookup, but directly in the caller's array. If
            // nothing is unfinished, the array is left at {group count, last group's unit count}
            // and null is returned.
            position[0]++;
            position[1] = 0;
            if (dirinfo == null || dirinfo.nextnodeinfo == null) {
                continue;
            }
            for (CourseTrainDirBean.Nextnodeinfo nextnodeinfo1 : dirinfo.nextnodeinfo) {
                position[1]++;
                if (!nextnodeinfo1.isfinish) {
                    nextnodeinfo = nextnodeinfo1;
                    position[0]--;
                    position[1]--;
                    return nextnodeinfo;
                }
            }
        }
        return nextnodeinfo;
    }

    /**
     * Marks the unit at {group, child} as watched and returns true only if it was not already
     * finished. Each bounds or null check logs a code and returns false. Units with a quiz (hasqa)
     * only get videopass, so they stay unfinished and a later call succeeds again. Other units
     * become finished and raise their group's finished count by one, which the group header shows.
     */
    public static boolean assistUpdateCwidState(List<CourseTrainDirBean.Dirinfo> dirinfos, int[] position) {
        boolean isSuccess = false;
        int groupPosition = position[0];
        int childPosition = position[1];
        if (groupPosition > dirinfos.size() - 1) {
            PrintLog.e(TAG, "0");
            return isSuccess;
        }
        CourseTrainDirBean.Dirinfo dirinfo = dirinfos.get(groupPosition);
        if (dirinfo == null) {
            PrintLog.e(TAG, "1");
            return isSuccess;
        }
        List<CourseTrainDirBean.Nextnodeinfo> nextnodeinfos = dirinfo.nextnodeinfo;
        if (nextnodeinfos == null) {
            PrintLog.e(TAG, "2");
            return isSuccess;
        }
        if (childPosition > nextnodeinfos.size() - 1) {
            PrintLog.e(TAG, "3");
            return false;
        }
        CourseTrainDirBean.Nextnodeinfo nextnodeinfo = nextnodeinfos.get(childPosition);
        if (nextnodeinfo == null) {
            PrintLog.e(TAG, "5");
            return isSuccess;
        }

        if (nextnodeinfo.isfinish) {
            PrintLog.e(TAG, "4");
            isSuccess = false;
        } else {
            if (nextnodeinfo.hasqa) {
                nextnodeinfo.videopass = true;
            } else {
                nextnodeinfo.videopass = true;
                nextnodeinfo.isfinish = true;
                dirinfo.finishedcwcount += 1;
            }
            isSuccess = true;
        }

        return isSuccess;
    }

    /**
     * ＠param：缓存单元项
     */
    public static boolean assistUpdateCacheCwidState(List<CourseTrainDirBean.Dirinfo> dirinfos, int[] position) {
        // Same rules and result as the plain update.
        return assistUpdateCwidState(dirinfos, position);
    }


}
