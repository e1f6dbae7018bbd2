/*
 * Shows the summary of one order as the view half of ConsumeDetailContract. The screen has a
 * header whose "more" row leads to the full list, a short list of subjects, and a footer with the
 * total and, when different, the paid amount. initView reads the order id, builds the adapter with
 * its header and footer, then hands fixed request parameters to mPresenter.initData. The presenter
 * fetches the data and answers through refreshConsumeDetail and refreshComplete. A pull to refresh
 * asks the presenter to resend the same request.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.content.Intent;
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
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

public class ConsumeDetailActivity extends BaseActivity2<ConsumeDetailPresenter> implements ConsumeDetailContract.View, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private RecyclerView consume_detail_irv;
    private ConsumeDetailRcvAdapter mAdapter;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private View mheaderView;
    private View mfootView;
    private TextView tv_course_mount;
    private TextView tv_course_discount;
    private RelativeLayout consume_detail_more;
    private RelativeLayout rl_consume_footer;
    private String mOrderId;
    /**
     * Sent once to the presenter in initView; the presenter keeps its own copy, so the decrement
     * in loadMoreFail does not change later requests.
     */
    private int mPageNum = 1;
    private int mSinglepageNum = 10;
    /**
     * Passed as the presenter's isLoadmore; false keeps its onError from calling loadMoreFail.
     */
    private boolean isFirstLoaded = false;
    public static final String INTENT_EXTRA_PARAMS = "detailorderid";
    public static final String ORDER_ID = "orderid";
    /**
     * Sent as the request's "state"; ConsumeDetailActivity2 sends "1" to the same service.
     */
    private String state = "0";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_consume_detail;
    }

    @Override
    public void initView() {
        consume_detail_irv = (RecyclerView) findViewById(R.id.consume_detail_irv);
        mSwipeRefreshLayout = (BBswipeRefreshLayout) findViewById(R.id.consume_detail_swipelayout);
        // Must precede initData so mOrderId is set; initRec must also come first so the header and
        // footer views exist when refreshConsumeDetail arrives.
        getExtraData();
        initRec();
        PrintLog.e("ConsumeDetail", "mPresenter=:" + mPresenter.toString());
        //请求数据
        mPresenter.initData(mOrderId, mPageNum, mSinglepageNum, isFirstLoaded, state);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    public void initRec() {
        mheaderView = View.inflate(mContext, R.layout.item_consume_detail_header, null);
        mfootView = View.inflate(mContext, R.layout.item_consume_detail_footer, null);
        rl_consume_footer = (RelativeLayout) mfootView.findViewById(R.id.rl_consume_footer);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mAdapter = new ConsumeDetailRcvAdapter(true);
        mAdapter.addHeaderView(mheaderView);
        mAdapter.addFooterView(mfootView);
        // The "more" row lives in the header view, so it is looked up there, not in the activity
        // layout.
        consume_detail_more = (RelativeLayout) mheaderView.findViewById(R.id.consume_detail_item2_more_rl1);
        //查看更多点击事件
        consume_detail_more.setOnClickListener(this);
        consume_detail_irv.setLayoutManager(new LinearLayoutManager(mContext));
        consume_detail_irv.setAdapter(mAdapter);
        setToolbarTitle(AppUtil.getString(R.string.consume_detail));
    }


    private void getExtraData() {
        // Null when the extra "detailorderid" is missing; the null is then sent as the order id.
        mOrderId = getIntent().getStringExtra(INTENT_EXTRA_PARAMS);
        PrintLog.e("ConsumeDetail", "mOrderId=:" + mOrderId);
    }

    @Override
    public void onRefresh() {
        mPresenter.refreshAll();
    }

    @Override
    public void refreshComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Runs after every request ends, on success or error, so the list also jumps to the top
        // after an error.
        consume_detail_irv.smoothScrollToPosition(0);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void refreshConsumeDetail(EntityBean bean) {
        tv_course_mount = (TextView) mfootView.findViewById(R.id.tv_course_mount);
        tv_course_discount = (TextView) mfootView.findViewById(R.id.tv_course_discount);
        // pnum counts the order's subjects: 5 shows the "more" row, 3 or fewer hides it.
        int count = bean.getInt("pnum");
        String total_fee = bean.getString("total_fee");
        String payfee = bean.getString("payfee");
        EntityBean[] beans = (EntityBean[]) bean.get("subject");
        PrintLog.e("ConsumeDetail", "beans=:" + beans.toString());
        if (count > 3) {
            consume_detail_more.setVisibility(View.VISIBLE);
        } else {
            consume_detail_more.setVisibility(View.GONE);
        }
        // Plain string comparison: total "100" and payfee "80" show the footer with ¥80, while
        // "100" and "100.00" also count as different.
        if (total_fee.equals(payfee)) {
            rl_consume_footer.setVisibility(View.GONE);
        } else {
            rl_consume_footer.setVisibility(View.VISIBLE);
            tv_course_discount.setText("¥" + payfee);
        }
        tv_course_mount.setText("¥" + total_fee);
        mAdapter.refreshData(beans);
    }

    @Override
    public void loadMoreFail() {
        // Only reached through the presenter's onError when its isLoadmore is true, which initView
        // passes as false.
        mPageNum--;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consume_detail_item2_more_rl1:
                Intent consumeDetailIntent = new Intent(mContext, ConsumeDetailActivity2.class);
                consumeDetailIntent.putExtra(ORDER_ID, mOrderId);
                startActivity(consumeDetailIntent);
                break;
        }
    }
}
