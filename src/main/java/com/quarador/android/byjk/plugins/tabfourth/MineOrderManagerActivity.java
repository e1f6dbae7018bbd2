/*
 * Lists the user's orders and opens the matching detail screen for a tapped one. initView wires
 * the RecyclerView, its adapter with a header view and the swipe layout, then asks the presenter
 * for the list, and a pull-to-refresh repeats that request. The presenter answers through
 * refreshData, which fills the adapter or shows the empty-orders view, and through setRefreshing,
 * which drives the spinner. Page starts and ends go to Umeng analytics on resume and pause.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfourth.invoice.ConsumeDetailActivity;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 预约管理（预约订单）
 * */

public class MineOrderManagerActivity extends BaseActivity2<OrderManagerPresenter> implements OrderManagerContract.View,
        SwipeRefreshLayout.OnRefreshListener,MineOrderAdapter.OnItemClickListener {
    private RecyclerView mRv;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private List<MineOrderBean> mListBeans;
    private MineOrderAdapter mAdapter;
    private View mHeadView;
    private LinearLayout ll_order_null;//没有订单
    public static final String MINEORDERMANAGER="mineordermanager";
    /**
     * Last order array from refreshData; null switches the screen to the empty view.
     */
    private EntityBean[] mListBean;
    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mine_order_manager;
    }

    @Override
    public void initView() {
        mRv= (RecyclerView) findViewById(R.id.mine_order_irv);
        mSwipeRefreshLayout= (BBswipeRefreshLayout) findViewById(R.id.mine_order_swipelayout);
        ll_order_null= (LinearLayout) findViewById(R.id.ll_order_null);
        initRec();
        mPresenter.getOrderListData();
    }
    /**
     * The header is added before the adapter is attached, and this screen registers as the item
     * listener so taps reach onClick(String, int, int).
     */
    public void initRec(){
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mHeadView= View.inflate(mContext,R.layout.item_mine_appoint_headerview,null);
        mAdapter=new MineOrderAdapter();
        mAdapter.addHeaderView(mHeadView);
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRv.setAdapter(mAdapter);
        setToolbarTitle(AppUtil.getString(R.string.mine_book));
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so Umeng can pair them.
        MobclickAgent.onPageStart("我的订单"); //统计页面，"我的订单"为页面名称
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的订单");
    }
    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        mPresenter.getOrderListData();
    }

    /**
     * Routes by buyType: 4 to the booking detail with id and state, 5 to the VIP order, 6 to the
     * exam order detail, 10 to the second-treatment order, and anything else to the consumption
     * detail. Each target reads its own extra key, so the keys here must match theirs;
     * MineOrderTestDetailActivity, for example, reads orderid.
     */
    @Override
    public void onClick(String orderid, int  orderState, int buyType) {
        if (4 == buyType){//体检
            Intent intent=new Intent(mContext,MineOrderDetailActivity.class);
            intent.putExtra(MineOrderDetailActivity.ORDERDETAILID,orderid);
            intent.putExtra(MineOrderDetailActivity.ORDERDETAILSTATE,orderState);
            startActivity(intent);
        } else if(5 == buyType){//VIP
            Intent intent=new Intent(mContext,VipOrderDetailActivity.class);
            intent.putExtra("viporderid",orderid);
            startActivity(intent);
        } else if(6 == buyType){//体检订单详情
            Intent intent=new Intent(mContext,MineOrderTestDetailActivity.class);
            intent.putExtra("orderid",orderid);
            startActivity(intent);
        } else if(10 == buyType){//第二诊疗订单详情
            Intent intent=new Intent(mContext,SecondTreatmentOrderDetActivity.class);
            intent.putExtra("orderid",orderid);
            startActivity(intent);
        } else {//其他订单
            Intent intent=new Intent(mContext,ConsumeDetailActivity.class);
            intent.putExtra("detailorderid",orderid);
            startActivity(intent);
        }

    }

    @Override
    public void refreshData(EntityBean data) {
        // A null array shows the empty view and hides the list; a non-null array, even an empty
        // one, goes to the adapter and keeps the list visible.
        mListBean=data.getBeans("result");
        if(mListBean!=null){
            mAdapter.refreshData(mListBean);
            ll_order_null.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }else{
            ll_order_null.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

}
