/*
 * Shows the current user's invoice history as a pull-to-refresh list and opens one invoice's
 * detail screen on tap. initView finds the views, wires the adapter and listeners in initRcv, then
 * initData starts the first load; a pull gesture reloads through onRefresh. Both end in
 * clientRequest, whose success callback hands the reply to parse. parse stores the result array in
 * mBillHistorybeans, fills the adapter from it and switches between the list and the empty-state
 * layout. onItemClick reads the tapped bean from that same array, so the array and the adapter
 * rows share one order.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.umeng.analytics.MobclickAgent;

/**
 * @desc :开票历史界面
 */

public class BillHistoryActivity extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
    private BBswipeRefreshLayout mSwipelayout;
    private BillHistoryAdapter mRcvAdapter;

    private RecyclerView mRcv;
    /**
     * Last array parsed from the reply; adapter row positions index straight into it because
     * refreshData is filled from it in order.
     */
    private EntityBean[] mBillHistorybeans;
    /**
     * Empty-state layout; parse and the failure path show it while hiding mSwipelayout, or the
     * reverse.
     */
    private LinearLayout ll_bill_null;
    public static final int BILL_HISTORY_ACTIVITY = 0X02;
    public static final String BILL_HISTORY = "bill_history";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bill_history;
    }

    @Override
    public void initView() {
        mSwipelayout = (BBswipeRefreshLayout) findViewById(R.id.swipe_layout_bill_history);
        mRcv = (RecyclerView) findViewById(R.id.recyview_bill_history);
        ll_bill_null = (LinearLayout) findViewById(R.id.ll_bill_null);
        // initRcv must run before initData, since a reply reaching parse needs mRcvAdapter already
        // created.
        initRcv();
        initData();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name matches the one given to onPageEnd in onPause.
        MobclickAgent.onPageStart("开票历史");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("开票历史");
    }

    private void initRcv() {
        setToolbarTitle(AppUtil.getString(R.string.bill_history));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcv.setLayoutManager(layoutManager);
        mRcvAdapter = new BillHistoryAdapter();
        mRcv.setAdapter(mRcvAdapter);
        mRcvAdapter.setOnItemClickListener(this);
        mSwipelayout.setOnRefreshListener(this);
    }

    /**
     * 打开开票详情
     */
    private void openCourseDetail(EntityBean bean) {
        Intent intent = new Intent(this, BillDetailActivity.class);
        // Missing keys fall back to an empty string rather than null.
        intent.putExtra("invoiceState", bean.getString("invstate", ""));
        intent.putExtra("invoiceid", bean.getString("id", ""));
        // setFlags replaces every flag on the intent with this value instead of adding to them.
        intent.setFlags(BILL_HISTORY_ACTIVITY);
        startActivity(intent);//启动
    }

    @Override
    public void onRefresh() {
        // Unlike initData, no network check is made here; the swipe gesture has already shown the
        // spinner.
        clientRequest();
    }

    /**
     * @desc 刷新数据
     */
    private void initData() {
        // Without a network nothing is sent and no spinner shows; the adapter stays empty until a
        // pull to refresh.
        if (NetUtil.checkNetEnable()) {
            mSwipelayout.setRefreshing(true);
            clientRequest();
        }
    }

    /**
     * 配置bean,并发送
     */
    private void clientRequest() {
        EntityBean entityBean = new EntityBean();
        // The service looks the invoices up by the user's card number, nested under the key "bean"
        // of the outer request bean.
        entityBean.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "searchPreinvoiceByCardno", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String s, String s1, Object result) {
                // A cast or parse failure is printed and the empty-state layout is shown.
                try {
                    parse((EntityBean) result);
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_bill_null.setVisibility(View.VISIBLE);
                    mSwipelayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {
                // The list stays, so a pull to refresh can try again.
                showToast(getString(R.string.networkerror));
            }

            @Override
            public void onFinished(String s, String s1) {
                // The spinner is only stopped here; onError only shows a toast.
                mSwipelayout.setRefreshing(false);
            }
        });
    }

    private void parse(EntityBean entityBean) {
        // A reply without "result" gives null and the empty state; an empty array still takes the
        // list branch and shows zero rows.
        mBillHistorybeans = (EntityBean[]) entityBean.get("result");

        if (mBillHistorybeans != null) {
            mRcvAdapter.refreshData(mBillHistorybeans);
            ll_bill_null.setVisibility(View.GONE);
            mSwipelayout.setVisibility(View.VISIBLE);
        } else {
            ll_bill_null.setVisibility(View.VISIBLE);
            mSwipelayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        EntityBean bean = mBillHistorybeans[position];
        openCourseDetail(bean);
    }

}
