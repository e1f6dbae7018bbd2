/*
 * Shows a right-side dialog listing a course catalog from locally cached JSON, then expands and
 * selects the current courseware. setParams must come before the load, because init posts
 * loadCoruseCache onto the list view's queue, and that load reads mCourseId and mCwid. The JSON is
 * parsed with Gson into CourseTrainDirBean, handed to the adapter, and locationInAdapter finds the
 * item to select. A click dismisses the dialog and is forwarded only when it names a different
 * courseware that passes the checks in onItem. dismiss drops the adapter, so setAdapter creates a
 * new one on the next init.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.google.gson.Gson;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseTrainDirBean;
import com.quarador.android.byjk.plugins.course.coursedetail.courseadapter.CourseDetailAdapter;
import com.quarador.android.byjk.plugins.dealsituation.course.cache.CourseCache;
import com.quarador.android.byjk.plugins.dealsituation.course.video2.params.VideoParams;
import com.quarador.common.utils.AppBaseDialog;
import com.quarador.common.utils.PrintLog;

public final class CatalogDialog extends AppBaseDialog implements CourseDetailAdapter.OnChildItemClickListener {

    private static final String TAG = "CatalogDialog";

    private ExpandableListView mListView;
    private String mCourseId = "", mCwid = "";
    /**
     * Group and child index; once set, it is reused instead of being recomputed from mCwid.
     */
    private int[] mPosition;
    private CourseDetailAdapter mCourseDetailAdapter;
    private CourseDetailAdapter.OnChildItemClickListener mOnItemClick;
    private boolean mFromCache;
    private View mLlTitle;

    public CatalogDialog(Context context) {
        super(context, R.style.VideoListDialog);
        initFlag();
    }

    private void initFlag() {
        // Read once, at construction; only the exact "from_course_downloaded" flag selects the
        // downloaded source.
        if ("from_course_downloaded".equals(CourseCache.getCacheFlag()))
            mFromCache = true;
        else mFromCache = false;
    }

    public void setParams(String courseId, String cwid) {
        mCourseId = courseId;
        mCwid = cwid;
    }

    private String cacheFromLocal(String courseid) {
        if (mFromCache)
            return CourseCache.cacheFromLocal(courseid, "from_course_downloaded");
        return CourseCache.cacheFromLocal(courseid, "from_course_detail");
    }

    @Override
    public int getLayoutResourceId(Bundle savedInstanceState) {
        // The window's gravity and animations are set when the layout is asked for.
        rightInRightOut();
        return R.layout.dialog_catalog;
    }

    private void rightInRightOut() {
        Window window = getWindow();
        window.setGravity(Gravity.RIGHT);
        window.setWindowAnimations(R.style.dialog_in_out);
    }

    @Override
    public void init() {
        mLlTitle = findViewById(R.id.ll_cache_state);
        // The cache-state header is visible only for the downloaded source.
        mLlTitle.setVisibility(mFromCache ? View.VISIBLE : View.GONE);
        mListView = (ExpandableListView) findViewById(R.id.list_catalog);
        setAdapter();
        // Deferring the load through the list view's post runs it after init, on the UI thread; if
        // mListView is null the load never runs.
        post(new Runnable() {
            @Override
            public void run() {
                loadCoruseCache();
            }
        });
    }

    private void setAdapter() {
        if (null == mCourseDetailAdapter) {
            mCourseDetailAdapter = new CourseDetailAdapter();
        }
        mCourseDetailAdapter.setItemSelector(R.drawable.selecter_videolist_item);
        mListView.setAdapter(mCourseDetailAdapter);
        mListView.setGroupIndicator(null);
    }

    private void onItem(final VideoParams videoParams) {
        if (null == videoParams || !checkNetworkEnable())
            return;
        // An empty courseware type only shows a toast. Otherwise the clicked item's position is
        // remembered before it is forwarded.
        if (TextUtils.isEmpty(videoParams.mCwidStyle)) {
            showToast("课件类型异常");
        } else if (null != mOnItemClick) {
            mPosition = videoParams.mCwidLocal;
            mOnItemClick.onItemClick(videoParams);
        }
    }

    private void loadCoruseCache() {
        String value = cacheFromLocal(mCourseId);
        // A missing or empty cache leaves the list empty, and parse errors are swallowed.
        if (!TextUtils.isEmpty(value)) {
            try {
                parseCourse(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseCourse(String value) throws Exception {

        Gson gson = new Gson();
        CourseTrainDirBean courseTrainDirBean = gson.fromJson(value, CourseTrainDirBean.class);
        updateDataInAdapter(courseTrainDirBean);
    }

    private void updateDataInAdapter(CourseTrainDirBean courseTrainDirBean) {
        if (null != mCourseDetailAdapter) {
            mCourseDetailAdapter.setData(courseTrainDirBean, false, true);
        }
        locationInAdapter();
    }

    private void locationInAdapter() {
        try {
            // mCwid is looked up only when no position has been remembered. The group is expanded
            // before its child is selected, and any exception in these steps is caught.
            if (null == mPosition) {
                mPosition = mCourseDetailAdapter.getCwidInAdapterIndex(mCwid);
            }
            if (null != mPosition) {
                mListView.expandGroup(mPosition[0]);
                mListView.setSelectedChild(mPosition[0], mPosition[1], true);
            }
            PrintLog.e(TAG,"position: " +mPosition[0] + " " + mPosition[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(Runnable runnable) {
        if (null != mListView)
            mListView.post(runnable);
    }

    @Override
    public void onItemClick(final VideoParams videoParams) {
        dismiss();
        // Choosing the courseware already playing just closes the dialog.
        if (!mCwid.equals(videoParams.mCwid))
            onItem(videoParams);
    }

    public void setOnItemClick(CourseDetailAdapter.OnChildItemClickListener onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    @Override
    public void regEvent() {
        // The listener is attached only while an adapter exists.
        if (null != mCourseDetailAdapter)
            mCourseDetailAdapter.setItemClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mCourseDetailAdapter = null;
    }

}
