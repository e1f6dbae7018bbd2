/*
 * Expandable list adapter that draws the course directory. Groups show a finished/total count and
 * a required or optional label; children show units with their pass state, and the unit whose id
 * was last looked up is drawn in red with a red arrow. setData takes the directory out of the
 * bean, can append a group of practice tests, and can refresh the list. Row clicks and the resume
 * action turn a unit into VideoParams through AssistAdapter, add course id, student number and
 * group type, and pass them to the listener. Whether the data comes from downloaded cache is read
 * once at construction and hides the progress text.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.courseadapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CourseCache;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CourseDetailAdapter extends BaseExpandableListAdapter {

    private static final String TAG = "CourseDetailAdapter";
    /**
     * Id of the highlighted unit; it starts as "" so the equals call in getChildView works before
     * any lookup.
     */
    private String mCwid;
    private List<CourseTrainDirBean.Dirinfo> mDirinfos;
    /**
     * True when the cache flag says the course was opened from downloads; it blanks progress and
     * state labels.
     */
    private boolean mFromCache;
    private OnChildItemClickListener mClickListener;
    private String mCourseId;
    private String mStudentNo;
    /**
     * True only when the learner is both signed up and able to study; it picks the icon for units
     * that are not highlighted.
     */
    private boolean mBlue;//蓝色箭头
    /**
     * Reused to build each group's progress text without new allocations.
     */
    private final StringBuilder mStrBuilder = new StringBuilder();
    /**
     * Child count per group, filled by getGroup and read by getChildView to find the last child.
     */
    private final HashMap<Integer, Integer> mChildCountMap = new HashMap<>(32);
    /**
     * Child index 0 hides the top connector line, and the child count minus 1 hides the bottom
     * one.
     */
    private final int mChildTop = 0;
    private final int mChildBottom = 1;
    private int mGroupType;
    /**
     * Row background drawable; any value other than the default also switches text to white.
     */
    private int mItemSelector = R.drawable.by_item_selecter_bg;

    public CourseDetailAdapter() {
        this.mCwid = "";
        init();
    }

    private void init() {
        // Read only here, so a later change of the flag does not affect this adapter.
        String flag = CourseCache.getCacheFlag();
        if ("from_course_downloaded".equals(flag)) {
            mFromCache = true;
        } else {
            mFromCache = false;
        }
    }

    /**
     * Both onItemClick methods have empty bodies; clicks reach callers only through
     * OnChildItemClickListener.
     */
    public void onItemClick(CourseTrainDirBean.Nextnodeinfo nextnodeinfo, String courseId, String studentNo, int... position) {
    }

    public void onItemClick(VideoParams videoParams) {
    }

    /**
     * ＠param：设定数据
     */
    public void setData(CourseTrainDirBean courseBean, boolean isAddExercise, boolean isNotify) {
        // Nothing is set unless the bean and its result are non-null. Course id, student number
        // and group type are taken even when traindirstruct is null, but the list, arrow flag,
        // tests and refresh are then skipped.
        if (courseBean != null) {
            CourseTrainDirBean.Result result = courseBean.result;
            if (result != null) {
                mCourseId = result.courseid;
                mStudentNo = result.studentno;

                mGroupType = result.grouptype;
                CourseTrainDirBean.Traindirstruct traindirstruct = result.traindirstruct;
                if (traindirstruct != null) {
                    // The bean's own list is kept, so the appended test group and later state
                    // updates change that list. Each call with isAddExercise appends another test
                    // group.
                    mDirinfos = traindirstruct.dirinfo;
                    mBlue = result.issinguptrain && result.isablestudy;
                    if (isAddExercise) {
                        addExercisesSubject(courseBean);
                    }
                    if (isNotify) {
                        notifyData();
                    }
                }
            }
        }
    }

    public void notifyData() {
        notifyDataSetChanged();
    }

    /**
     * ＠param：设置按下时背景
     */
    public void setItemSelector(int drawables) {
        mItemSelector = drawables;
    }

    /***
     * 增加模拟测试题
     */
    private void addExercisesSubject(CourseTrainDirBean courseBean) {
        // Any exception while building the test group, for example a null directory list, is
        // printed and ignored, so setData still goes on to notify.
        try {
            attachExercisesToList(courseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 由于有些课程需要参加测试题
     */
    private void attachExercisesToList(CourseTrainDirBean courseBean) {
        CourseTrainDirBean.Result result = courseBean.result;
        List<CourseTrainDirBean.Exconfigbean> exconfigbeans = result.exconfigbean;
        if (exconfigbeans != null) {
            int size = exconfigbeans.size();
            if (size > 0) {
                // Dirinfo and Nextnodeinfo are inner classes, so they are created through the bean
                // instance.
                CourseTrainDirBean.Dirinfo dirinfo = courseBean.new Dirinfo();
                dirinfo.nextnodeinfo = new ArrayList<>();
                int finishedcwcount = 0;
                // Builds one unit per test config, and istest == 1 counts as finished. For
                // example, three configs with two done give a header of (2/3).
                for (CourseTrainDirBean.Exconfigbean eb : exconfigbeans) {
                    if (eb.istest == 1) {
                        finishedcwcount++;
                    }
                    CourseTrainDirBean.Nextnodeinfo nextnodeinfo = courseBean.new Nextnodeinfo();
                    nextnodeinfo.cwid = eb.id;
                    nextnodeinfo.name = eb.testtitle;
                    nextnodeinfo.istest = eb.istest;
                    nextnodeinfo.isfinish = eb.istest == 1;
                    nextnodeinfo.recordid = eb.recordid;
                    // The "test" style makes assistGenerateVideoParams copy istest and recordid
                    // when this unit is clicked.
                    nextnodeinfo.cwstyle = "test";
                    dirinfo.nextnodeinfo.add(nextnodeinfo);
                }
                dirinfo.name = "模拟测试题";
                dirinfo.finishedcwcount = finishedcwcount;
                dirinfo.ismusttrain = result.isexmusttrain;
                dirinfo.cwcount = size;
                mDirinfos.add(dirinfo);
                PrintLog.e(TAG, "isexmusttrain: " + result.isexmusttrain);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return mDirinfos == null ? 0 : mDirinfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        if (mDirinfos != null) {
            CourseTrainDirBean.Dirinfo dirinfo = mDirinfos.get(groupPosition);
            if (dirinfo != null && dirinfo.nextnodeinfo != null) {
                size = dirinfo.nextnodeinfo.size();
            }
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        CourseTrainDirBean.Dirinfo dirinfo = null;
        if (mDirinfos != null) {
            dirinfo = mDirinfos.get(groupPosition);
            if (dirinfo != null) {
                if (dirinfo.nextnodeinfo != null) {
                    mChildCountMap.put(groupPosition, dirinfo.nextnodeinfo.size());
                }
            }
        }
        return dirinfo;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        CourseTrainDirBean.Nextnodeinfo nextnodeinfo = null;
        if (mDirinfos != null) {
            CourseTrainDirBean.Dirinfo dirinfo = mDirinfos.get(groupPosition);
            if (dirinfo != null && dirinfo.nextnodeinfo != null) {
                nextnodeinfo = dirinfo.nextnodeinfo.get(childPosition);
            }
        }
        return nextnodeinfo;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        onGroupExpanded(groupPosition);
        GroupItems groupItems;
        // Views are inflated once and their child views kept in the tag. The background is set
        // only on inflate, so a recycled row keeps the selector it was made with.
        if (convertView == null) {
            groupItems = new GroupItems();
            convertView = View.inflate(parent.getContext(), R.layout.expandparentitem, null);
            convertView.setBackground(parent.getContext().getResources().getDrawable(mItemSelector));
            groupItems.mText_Title = convertView.findViewById(R.id.text_parent_title);
            groupItems.mText_BL = convertView.findViewById(R.id.text_parent_bl);
            groupItems.mImage_Row = convertView.findViewById(R.id.image_row);
            groupItems.mTvState = convertView.findViewById(R.id.tv_group_state);
            groupItems.mViewLine = convertView.findViewById(R.id.view_parentline);
            convertView.setTag(groupItems);
        } else {
            groupItems = (GroupItems) convertView.getTag();
        }
        CourseTrainDirBean.Dirinfo dirinfo = (CourseTrainDirBean.Dirinfo) getGroup(groupPosition);
        if (dirinfo != null) {
            groupItems.mText_Title.setText(dirinfo.name);
            groupItems.mText_Title.setTextColor(mItemSelector == R.drawable.by_item_selecter_bg ? Color.parseColor("#333333") : Color.parseColor("#FFFFFF"));
            groupItems.mText_BL.setVisibility(View.VISIBLE);
            // In cache mode the progress text is not set, and the required/optional label below is
            // blank.
            if (!mFromCache) {
                mStrBuilder.setLength(0);
                mStrBuilder.append("（").append(dirinfo.finishedcwcount).append("/").append(dirinfo.cwcount).append("）");
                groupItems.mText_BL.setText(mStrBuilder.toString());
            }
            groupItems.mText_BL.setTextColor(mItemSelector == R.drawable.by_item_selecter_bg ? Color.parseColor("#333333") : Color.parseColor("#FFFFFF"));
            groupItems.mImage_Row.setImageResource(isExpanded ? R.drawable.icon_up : R.drawable.icon_down);
            groupItems.mTvState.setText(mFromCache ? "" : dirinfo.ismusttrain ? "【必修】" : "【选修】");
            groupItems.mTvState.setTextColor(dirinfo.ismusttrain ? Color.parseColor("#FF0000") : mItemSelector == R.drawable.by_item_selecter_bg ? Color.parseColor("#999999") : Color.parseColor("#FFFFFF"));
            // The divider under a group shows only while the group is collapsed.
            groupItems.mViewLine.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildItems childItems;
        if (convertView == null) {
            childItems = new ChildItems();
            convertView = View.inflate(parent.getContext(), R.layout.childitems, null);
            convertView.setBackground(parent.getContext().getResources().getDrawable(mItemSelector));
            childItems.mImageView = convertView.findViewById(R.id.image_childt_title);
            childItems.mText_SubTitle = convertView.findViewById(R.id.text_child_bl);
            childItems.mText_TopLine = convertView.findViewById(R.id.text_topline);
            childItems.mText_BottomLine = convertView.findViewById(R.id.text_bottomline);
            childItems.mTvState = convertView.findViewById(R.id.image_buffer);
            childItems.mTvHasqa = convertView.findViewById(R.id.tv_hasqa);
            convertView.setTag(childItems);
        } else {
            childItems = (ChildItems) convertView.getTag();
        }
        CourseTrainDirBean.Nextnodeinfo nextnodeinfo = (CourseTrainDirBean.Nextnodeinfo) getChild(groupPosition, childPosition);
        if (nextnodeinfo != null) {
            childItems.mText_SubTitle.setText(nextnodeinfo.name);
            if (!mFromCache) {
                childItems.mTvState.setText(nextnodeinfo.isfinish ? convertView.getContext().getString(R.string.course_ispass) : convertView.getContext().getString(R.string.course_unispass));
            }
            childItems.mText_SubTitle.setTextColor(nextnodeinfo.isfinish ? Color.parseColor("#009966") : Color.parseColor("#999999"));
            childItems.mTvHasqa.setVisibility(nextnodeinfo.hasqa ? View.VISIBLE : View.GONE);
            childItems.mTvState.setTextColor(nextnodeinfo.isfinish ? Color.parseColor("#009966") : mItemSelector == R.drawable.by_item_selecter_bg ? Color.parseColor("#999999") : Color.parseColor("#FFFFFF"));
            // The highlighted unit is red in both modes, overriding the pass color set above. In
            // cache mode the other units ignore their pass state for the title color.
            boolean atCwid = mCwid.equals(nextnodeinfo.cwid);
            if (mFromCache) {
                childItems.mText_SubTitle.setTextColor(atCwid ? Color.parseColor("#E50012") : mItemSelector == R.drawable.by_item_selecter_bg ? Color.parseColor("#999999") : Color.parseColor("#FFFFFF"));
            } else {
                childItems.mText_SubTitle.setTextColor(atCwid ? Color.parseColor("#E50012") : nextnodeinfo.isfinish ? Color.parseColor("#009966") : mItemSelector == R.drawable.by_item_selecter_bg ? Color.parseColor("#999999") : Color.parseColor("#FFFFFF"));
            }
            childItems.mImageView.setImageResource(atCwid ? R.drawable.red_arrow : mBlue ? R.drawable.curr_stop : R.drawable.start_grew);
        }
        // The bottom line is hidden when childPosition equals the cached count minus one; for
        // example, a count of 4 hides it at child 3. With no cached count the comparison is
        // against -1, so the line stays visible.
        childItems.mText_TopLine.setVisibility(childPosition == mChildTop ? View.INVISIBLE : View.VISIBLE);
        Integer childInteger = mChildCountMap.get(groupPosition);
        int childLength = childInteger == null ? 0 : childInteger;
        childItems.mText_BottomLine.setVisibility(childPosition == childLength - mChildBottom ? View.INVISIBLE : View.VISIBLE);
        // The click listener is replaced on every bind, so it always holds this row's current unit
        // and position.
        setItemClick(convertView, nextnodeinfo, groupPosition, childPosition);
        return convertView;
    }

    private void setItemClick(View view, CourseTrainDirBean.Nextnodeinfo nextnodeinfo, int... position) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Runs after the current click has been handled. The varargs array {group, child}
                // becomes the params' location, and a null unit does nothing.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nextnodeinfo != null) {
                            VideoParams params = AssistAdapter.assistGenerateVideoParams(nextnodeinfo, position);
                            addParamsToOnItemClick(params);
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills course id, student number and group type from the last setData; the params are dropped
     * when no listener is set.
     */
    private void addParamsToOnItemClick(VideoParams params) {
        if (params != null) {
            params.mCourseId = mCourseId;
            params.mStudentNo = mStudentNo;
            params.mGroupType = mGroupType;
            PrintLog.e(TAG, "videoParams: " + params);
            if (mClickListener != null) {
                mClickListener.onItemClick(params);
            }
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list itself; clicks come from the listener set
        // on each row view.
        return false;
    }

    /**
     * ＠param：通过id获得在列表中对应的索引
     * 例如 position[1,1] 1 组, 1孩子
     */
    public int[] getCwidInAdapterIndex(String cwid) {
        int[] position = null;
        // mCwid is set before the search, even for an id that is not in the list, so that id is
        // highlighted on the next redraw; nothing is redrawn here. Returns null for no data, an
        // empty id or an unknown id.
        if (!(mDirinfos == null) && !TextUtils.isEmpty(cwid)) {
            mCwid = cwid;
            position = AssistAdapter.assistGetCwidInAdapterIndex(mDirinfos, cwid);
        }
        return position;
    }

    /**
     * ＠param：更新列表状态
     */
    public boolean updateCwidStateInAdapter(int[] position) {
        boolean isSuccess = false;
        // Exceptions from the update, such as a negative index, are printed and reported as false.
        // Redrawing the list is left to the caller.
        if (!(mDirinfos == null) && !(position == null)) {
            try {
                isSuccess = AssistAdapter.assistUpdateCwidState(mDirinfos, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            PrintLog.e(TAG, "updateInAdapter: " + isSuccess);
        }
        return isSuccess;
    }

    /**
     * ＠param：继续学习
     */
    public void startNoFinishCwid() {
        // Sends params for the first unfinished unit, or for the first unit if all are done. If
        // the helper returns null, the listener is not called.
        if (!(mDirinfos == null)) {
            VideoParams params = AssistAdapter.assistStartNoFinishCwid(mDirinfos);
            addParamsToOnItemClick(params);
        }
    }

    /**
     * ＠param：单元项事件
     */
    public interface OnChildItemClickListener {
        void onItemClick(VideoParams videoParams);
    }

    /**
     * ＠param：设置单元项事件
     */
    public void setItemClickListener(OnChildItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    /**
     * Holds a child row's views in its tag so recycled rows skip the findViewById calls.
     */
    private class ChildItems {
        private ImageView mImageView;
        private TextView mText_SubTitle;
        private TextView mTvHasqa, mTvState;
        private TextView mText_TopLine;
        private TextView mText_BottomLine;
    }

    /**
     * Holds a group row's views in its tag for reuse in the same way.
     */
    private class GroupItems {
        private TextView mText_Title;
        private ImageView mImage_Row;
        private TextView mTvState;
        private View mViewLine;
        private TextView mText_BL;
    }
}
