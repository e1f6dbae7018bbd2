/*
 * Shows an order's line items. It reads the order id from the "viporderid" extra and sets up a
 * RecyclerView with a header and a footer. It then asks ConsumeDetailPresenter to load the order.
 * The presenter calls back refreshConsumeDetail, which fills the footer's order number and prices
 * and hands the subject array to the adapter. A swipe calls the presenter's refreshAll, and
 * refreshComplete stops the spinner and scrolls back to the top.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfourth.invoice.ConsumeDetailContract;
import com.quarador.android.byjk.plugins.tabfourth.invoice.ConsumeDetailPresenter;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

public class VipOrderDetailActivity extends BaseActivity2<ConsumeDetailPresenter> implements ConsumeDetailContract.View, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView mRcv;

    private BBswipeRefreshLayout mSwp;
    private VipOrderRcvAdapter mAdapter;


    private int mPageNum = 1;
    private int mSinglepageNum = 10;
    private boolean isFirstLoaded = false;
    private String state = "0";
    private View mheaderView;
    private View mfootView;
    private TextView mVipOrderNum;
    private TextView mVipOrderMount;
    private TextView mVipOrderDismount;
    private RelativeLayout mrlVip;
    private String mOrderId;
    /**
     * The extra key under which callers must pass the order id.
     */
    public static final String VIPORDERID = "viporderid";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip_order_detail;
    }

    @Override
    public void initView() {

        mRcv = (RecyclerView) findViewById(R.id.vip_order_irv);
        mSwp = (BBswipeRefreshLayout) findViewById(R.id.vip_order_swipelayout);
        // Must run before initData so that mOrderId is set when the presenter's request is made.
        getExtraData();

        // Builds the adapter and footer views before loading starts, because the presenter's
        // callback writes into both.
        initRec();
        setToolbarTitle("订单详情");
        mPresenter.initData(mOrderId, mPageNum, mSinglepageNum, isFirstLoaded, state);

    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }
    private void getExtraData() {
        mOrderId = getIntent().getStringExtra(VIPORDERID);
    }
    public void initRec() {
        mheaderView = View.inflate(mContext, R.layout.item_vip_order_header, null);

        mfootView = View.inflate(mContext, R.layout.item_vip_order_footer, null);
        // These fields are looked up inside the footer view, not in the activity layout.
        mVipOrderNum = (TextView) mfootView.findViewById(R.id.tv_vip_order);
        mVipOrderMount = (TextView) mfootView.findViewById(R.id.tv_vip_mount);
        mVipOrderDismount = (TextView) mfootView.findViewById(R.id.tv_vip_dismount);
        mrlVip = (RelativeLayout) mfootView.findViewById(R.id.rl_vip_order_dismount);


        mSwp.setOnRefreshListener(this);
        mAdapter = new VipOrderRcvAdapter();
        mAdapter.addHeaderView(mheaderView);
        mAdapter.addFooterView(mfootView);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);

    }

    @Override
    public void onRefresh() {
        mPresenter.refreshAll();
    }

    @Override
    public void refreshComplete() {
        mSwp.setRefreshing(false);
        mRcv.smoothScrollToPosition(0);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwp.setRefreshing(isRefreshing);
    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public void refreshConsumeDetail(EntityBean bean) {
        String total_fee = bean.getString("total_fee");
        String payfee = bean.getString("payfee");
        String orderno = bean.getString("orderno");
        // The subjects are expected as an EntityBean array. Logging the array prints its identity,
        // not its contents.
        EntityBean[] beans = (EntityBean[]) bean.get("subject");
        PrintLog.e("ConsumeDetail", "beans=:" + beans.toString());
        // The discount row is hidden when both strings match, such as "50" and "50". With "50" and
        // "45" it shows ¥45.
        if (total_fee.equals(payfee)) {
            mrlVip.setVisibility(View.GONE);
        } else {
            mrlVip.setVisibility(View.VISIBLE);
            mVipOrderDismount.setText("¥" + payfee);
        }
        mVipOrderNum.setText(orderno);
        mVipOrderMount.setText("¥" + total_fee);
        mAdapter.refreshData(beans);
    }
}
