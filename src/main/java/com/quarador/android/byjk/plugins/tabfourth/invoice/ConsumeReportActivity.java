/*
 * Shows the signed-in user's consumption orders as a pull-to-refresh list and opens a detail
 * screen when one is tapped. initView looks up the views, then initRec wires the adapter, toolbar
 * title and click listener, and initData starts the first load only when the network is available.
 * Each load, first or pull-triggered, posts the user id to the bbt_fee_orderList2 service. A
 * successful reply goes through parse, which fills the adapter or switches to the empty-state
 * layout, and onFinished stops the refresh spinner. A tap reads the order's out_trade_no and
 * passes it to ConsumeDetailActivity under the detailorderid extra.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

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
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.NetUtil;

/**
 * 消费报备
 */
public class ConsumeReportActivity extends BaseActivity2 implements  SwipeRefreshLayout.OnRefreshListener, ConsumeReportRcvAdapter.OnItemClickListener{

    private RecyclerView consume_report_irv;
    private ConsumeReportRcvAdapter consumeReportRcvAdapter;
    private EntityBean[] mConsumeReportBean;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private LinearLayout ll_consume_null;
    private boolean mDestory;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.by_activity_consume_report;
    }

    @Override
    public void initView() {
        consume_report_irv = (RecyclerView)findViewById(R.id.consume_report_irv);
        mSwipeRefreshLayout = (BBswipeRefreshLayout)findViewById(R.id.consume_report_swipelayout);
        ll_consume_null = (LinearLayout)findViewById(R.id.ll_consume_null);
        // The adapter must exist before any reply reaches parse, so initRec runs before initData.
        initRec();
        initData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    public void initRec() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        consumeReportRcvAdapter = new ConsumeReportRcvAdapter();
        consume_report_irv.setLayoutManager(new LinearLayoutManager(mContext));
        consume_report_irv.setAdapter(consumeReportRcvAdapter);
        setToolbarTitle(AppUtil.getString(R.string.consume_report));
        consumeReportRcvAdapter.setOnItemClickListener(this);
    }

    private void initData() {
        // Without a network no request is made and neither the list nor the empty-state view
        // changes; the user can still pull to retry.
        if (NetUtil.checkNetEnable()) {
            mSwipeRefreshLayout.setRefreshing(true);
            clientRequest();
        }
    }

    private void clientRequest() {
        final EntityBean bean0 = new EntityBean();
        bean0.set("userid", UserInfor.getInstance().getUserid());
        EntityBean bean = new EntityBean();
        // The service reads its parameters nested under a "bean" key.
        bean.set("bean", bean0);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_fee_orderList2", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String key, String service, Object result) {
                try {
                    // A reply of the wrong shape throws inside parse; the exception is printed and
                    // the screen keeps its previous contents.
                    parse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String key, String service, LoadDataManagerFather.ResultType resultType) {
            }

            @Override
            public void onFinished(String key, String service) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        clientRequest();
    }

    private void parse(Object result) {
        EntityBean bean = (EntityBean)result;
        mConsumeReportBean = (EntityBean[]) bean.get("result");
        // Only a missing result array shows the empty-state layout; an empty but present array
        // hides it and shows a list with no rows.
        if (mConsumeReportBean != null) {
            consumeReportRcvAdapter.refreshData(mConsumeReportBean);
            ll_consume_null.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        } else {
            ll_consume_null.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(EntityBean bean) {
        String orderid = bean.getString("out_trade_no");
        Intent consumeDetailIntent = new Intent(mContext, ConsumeDetailActivity.class);
        consumeDetailIntent.putExtra("detailorderid", orderid);
        startActivity(consumeDetailIntent);
    }
}
