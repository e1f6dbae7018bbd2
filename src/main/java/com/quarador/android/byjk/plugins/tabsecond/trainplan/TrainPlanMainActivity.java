/*
 * Shows the training-plan list in a RecyclerView inside a pull-to-refresh layout and acts as the
 * view for TrainPlanListPresenter. initView binds the views, fills the adapter with ten
 * placeholder items, wires the refresh and item-click listeners, then asks the presenter for data;
 * each pull repeats the same request. The presenter answers through refreshData, which replaces
 * the adapter's items, and setRefreshing, which stops the spinner.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

/**
 * 培训计划
 */
public class TrainPlanMainActivity extends BaseActivity2<TrainPlanListPresenter> implements TrainPlanListContract.View, SwipeRefreshLayout.OnRefreshListener, TrainPlanAdapter.OnItemClickListener {
    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;
    private TrainPlanAdapter mAdapter;
    /**
     * Sent unchanged on every load; nothing in this class changes it from "-1".
     */
    private String traintype = "-1";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.acticity_train_plan_main;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) findViewById(R.id.train_plan_main_swipelayout);
        mRcv = (RecyclerView) findViewById(R.id.train_plan_main_irv);
        setToolbarTitle("培训计划");
        // initRcv must run before initEvent, since initEvent sets the click listener on the
        // adapter that initRcv creates.
        initRcv();
        initEvent();
        // The first load starts only after the adapter and listeners exist, so the reply has an
        // adapter to fill.
        mPresenter.getTrainPlanData(traintype);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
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
     * Ten items of type 1 fill the list until the first successful reply reaches refreshData.
     */
    private List<CourseDefaultItem> getDefatutData() {
        List<CourseDefaultItem> data = new ArrayList<>();
        for (int x = 0; x < 10; x++) {
            CourseDefaultItem item = new CourseDefaultItem(1);
            data.add(item);
        }
        return data;
    }

    @Override
    public void onRefresh() {
        // Re-requests the same train type; the presenter stops the spinner when the request
        // finishes.
        mPresenter.getTrainPlanData(traintype);
    }

    @Override
    public void refreshData(List<CourseDefaultItem> courseDefaultItemList) {
        mAdapter.setData(courseDefaultItemList);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrl.setRefreshing(isRefreshing);
    }

    @Override
    public void onClick(String courseid, String realprice, String originprice) {

    }
}
