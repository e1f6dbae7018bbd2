/*
 * One pager page listing the user's courses for a train type and id read from the fragment
 * arguments. initView builds the RecyclerView with ten placeholder rows, wires up refresh and item
 * clicks, then asks the presenter for data with loading shown; pull-to-refresh asks again without
 * it. The presenter answers through refreshData and setRefreshing. A click routes by course state:
 * active courses open a training-plan or course detail screen, and expired or removed ones show a
 * toast.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyCourseDetailFragment extends BaseFragment<MyCourseDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, MyCourseDetailAdapter.OnItemClickListener, MyCourseDetailContract.View {
    private static final String TAG = "MyCourseDetailFragment";
    private RecyclerView mRcv;
    private BBswipeRefreshLayout mSrl;
    private String mTraintype;
    private MyCourseDetailAdapter mAdapter;
    private String mId;
    /**
     * Argument keys; TRAINTYPE's value is the string "mTraintype", so callers should pass these
     * constants rather than literal names.
     */
    public static final String TRAINTYPE = "mTraintype";
    public static final String ID = "id";

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mycoursedetail;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.mycoursedetail_fragment_swipelayout);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.mycoursedetail_fragment_irv);
        Bundle arguments = getArguments();
        // Without arguments, both values stay null and are passed to the presenter as null.
        if (arguments != null) {
            mTraintype = arguments.getString(TRAINTYPE);
            mId = arguments.getString(ID);
        }
        // The order matters: initEvent sets the listener on mAdapter, which initRcv creates, and
        // the first getData runs only after the list is ready for results.
        initRcv();
        initEvent();
        mPresenter.getData(mTraintype, true, mId);

    }

    private void initRcv() {
        mAdapter = new MyCourseDetailAdapter(getDefatutData());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mSrl.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    private List<CourseDefaultItem> getDefatutData() {
        List<CourseDefaultItem> data = new ArrayList<>();
        // Ten type-1 items act as a skeleton list until the first refreshData replaces them.
        for (int x = 0; x < 10; x++) {
            CourseDefaultItem item = new CourseDefaultItem(1);
            data.add(item);
        }
        return data;
    }

    @Override
    public void onRefresh() {
        mPresenter.getData(mTraintype, false, mId);
    }


    @Override
    public void onClick(AllCourseChildBean item) {

        String coursestate = item.getCoursestate(); //课程状态 0进行中 1已过期 2已下架
        String courseid = item.getCourseid();
        boolean isfree = item.isfree();

        String coursenum = item.getCoursenum();

        // State "0" is active, "1" expired and "2" removed; any other state makes the click do
        // nothing.
        switch (coursestate) {
            case "0":
                String traintype = String.valueOf(item.getTraintype());
                // Coursenum "2" opens the training-plan detail; any other value opens course
                // detail with pagetype 2.
                if ("2".equals(coursenum)) {
                    //进训练计划详情页
                    Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                    intent.putExtra("courseid", courseid);
                    mContext.startActivity(intent);

                } else {
                //否则进课程详情页
                    Intent courseDetailIntent = new Intent(mContext, CourseDetailActivity2.class);
                    courseDetailIntent.putExtra("courseid", courseid);
                    courseDetailIntent.putExtra("pagetype", 2); //我的课程进课程详情页
                    startActivity(courseDetailIntent);
                }
                break;
            case "1":
                showToast("该课程已过期,请重新购买学习!");
                break;
            case "2":
                showToast("该课程已下架，请购买其他课程学习!");
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void refreshData(List<CourseDefaultItem> courseDefaultItemList) {
        // Replaces the placeholder rows, or the previous data, with the presenter's items.
        mAdapter.refreshData(courseDefaultItemList);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrl.setRefreshing(isRefreshing);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matched by onPageEnd with the same name in onPause, so each visible period counts as one
        // page view.
        MobclickAgent.onPageStart("我的课程");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的课程");
    }
}
