/*
 * Shows the training-plan list for one category, taken from the fragment arguments, and opens a
 * course's detail page when an item is tapped. The presenter loads the data, which arrives through
 * refreshData. It also drives the pull-to-refresh spinner through setRefreshing. Until the first
 * result arrives, the list shows placeholder items.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanAdapter;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanDetailFragment extends BaseFragment<AllCoursebxyxDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, TrainPlanAdapter.OnItemClickListener, AllCoursebxyxDetailContract.View {
    private RecyclerView mRcv;
    private TrainPlanAdapter mAdapter;
    private BBswipeRefreshLayout mSrl;
    private String mAssortmenttype;
    /**
     * Argument key under which the creator of this fragment must put the category string; initView
     * reads it back.
     */
    public static final String ASSORTMENTTYPEKEY = "assortmenttypekey";

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_trainplan_detail;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.train_plan_detail_swipelayout);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.train_plan_detail_irv);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle; a missing key just yields a null category passed to the presenter.
        mAssortmenttype = getArguments().getString(ASSORTMENTTYPEKEY);
        initRcv();
        initEvent();
        // Runs after initRcv so that mAdapter exists before the presenter can call back into
        // refreshData.
        mPresenter.getData(mAssortmenttype);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("认证培训详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("认证培训详情");
    }

    private void initRcv() {
        mAdapter = new TrainPlanAdapter(getDefatutData());
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    private void initEvent() {
        mSrl.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Builds ten identical CourseDefaultItem(1) entries so the list has rows to draw before real
     * data arrives; refreshData later replaces them.
     */
    private List<CourseDefaultItem> getDefatutData() {
        List<CourseDefaultItem> data = new ArrayList<CourseDefaultItem>();
        for (int x = 0; x < 10; x++) {
            CourseDefaultItem item = new CourseDefaultItem(1);
            data.add(item);
        }
        return data;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh repeats the same request with the stored category; the spinner is
        // stopped only when the presenter calls setRefreshing(false).
        mPresenter.getData(mAssortmenttype);
    }

    @Override
    public void onClick(String courseid, String realprice, String originprice) {
        // The detail activity receives the course id plus both prices as string extras under these
        // keys.
        Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
        intent.putExtra("courseid", courseid);
        intent.putExtra("courseprice", realprice);
        intent.putExtra("courseoriginprice", originprice);
        mContext.startActivity(intent);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void refreshData(List<CourseDefaultItem> courseDefaultItemList) {
        mAdapter.setData(courseDefaultItemList);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrl.setRefreshing(isRefreshing);
    }

}
