/*
 * Shows one tab of search results in the same list UI as MineAppointDetailFragment, but fetches
 * through MineAppointPresenter.getOrderSearchData with both the tab's state and the keyword held
 * in Control. The keyword is read on every request, so pull-to-refresh uses whatever keyword is
 * stored at that moment, which OrderSearchActivity may have changed. refreshData switches between
 * the list and the empty layout, and tapping a row opens MineAppointDetailActivity with its
 * orderid.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.Control;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;

import java.util.List;

/**
 * HRA订单条件搜索
 */

public class OrderSearchDetailFragment extends BaseFragment<MineAppointPresenter> implements MineAppointContract.View, MineAppointDetailAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    /**
     * Argument key for the tab's state label; initView reads it through getArguments(), so the
     * fragment must be created with an arguments Bundle.
     */
    public static final String ORDERSEARCHSTATE = "ordersearchstate";

    private RecyclerView mRcv;
    private BBswipeRefreshLayout mSrl;
    private View mHeadView;
    private MineAppointDetailAdapter mAdapter;
    private List<MineAppointDetailBean> mListBeans;
    private EntityBean[] mHraOrderListBean;
    private String orderState;
    private LinearLayout ll_appoint_null;
    /**
     * Last mapped request state shared across getOrderState calls; it starts empty, so an unknown
     * label before any match maps to "".
     */
    private String orderType = "";


    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_order_search_detail;
    }

    @Override
    public void initView() {
        mSrl = (BBswipeRefreshLayout) mRootView.findViewById(R.id.mine_appoint_search_sp);
        mRcv = (RecyclerView) mRootView.findViewById(R.id.mine_appoint_search_rv);
        ll_appoint_null = (LinearLayout) mRootView.findViewById(R.id.layout_appoint_search_null);
        // Kept so onRefresh can map the same label again.
        orderState = getArguments().getString(ORDERSEARCHSTATE);

        initRcv();
        initEvent();
        // The keyword comes from Control, not from the arguments, so it is the value stored when
        // this view is created; a null keyword is passed through as is.
        mPresenter.getOrderSearchData(getOrderState(orderState),Control.getOrderSearchName());
    }

    /**
     * 将预约订单状态"待检测"、"已检测"转换为请求状态"0"、"1"
     *
     * @param orderState "待检测"
     * @return "0"
     */
    public String getOrderState(String orderState) {
        // A label other than the two known ones leaves orderType unchanged and returns the
        // previous result, or ""; e.g. "待检测" gives "0".
        if ("待检测".equals(orderState)) {
            orderType = "0";
        } else if ("已检测".equals(orderState)) {
            orderType = "1";
        }
        return orderType;
    }

    /**
     * 初始化适配器
     */
    private void initRcv() {
        mSrl.setOnRefreshListener(this);
        mHeadView = View.inflate(mContext, R.layout.item_mine_appoint_headerview, null);
        mAdapter = new MineAppointDetailAdapter();
        mAdapter.addHeaderView(mHeadView);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    /**
     * MVP模式中设置adapter监听
     */
    public void initEvent() {
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * 点击适配器里的item跳转至详情页
     *
     * @param item
     */
    @Override
    public void onItemClick(EntityBean item) {
        // Passes the row's orderid to the detail screen under the same extra key.
        String orderid = item.getString("orderid");
        Intent intent = new Intent(mContext, MineAppointDetailActivity.class);
        intent.putExtra("orderid", orderid);
        startActivity(intent);

    }

    @Override
    public void refreshData(EntityBean result) {
        mHraOrderListBean = result.getBeans("result");
        // Logs the array reference, which shows whether the reply had a "result" array.
        PrintLog.e(TAG, "mHraOrderListBean=:" + mHraOrderListBean);
        // Only a null array shows the empty layout; a zero-length array shows the list with no
        // rows.
        if (mHraOrderListBean != null) {
            mAdapter.refreshData(mHraOrderListBean);
            mSrl.setVisibility(View.VISIBLE);
            ll_appoint_null.setVisibility(View.GONE);

        } else {
            ll_appoint_null.setVisibility(View.VISIBLE);
            mSrl.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // Called with false by the presenter's onFinished to stop the spinner.
        mSrl.setRefreshing(isRefreshing);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Reads the keyword from Control again, so a keyword changed in the search box after this
        // page loaded is used on refresh.
        mPresenter.getOrderSearchData(getOrderState(orderState),Control.getOrderSearchName());
    }
}
