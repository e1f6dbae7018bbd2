/*
 * Shows one customer's header (avatar, nickname, interaction count) and a paged list of their
 * activity entries, fetched through CustomerDetailPresenter with the "cardno" and "openid" extras
 * from the launching intent. initView reads the extras, builds the adapter, then sends one
 * first-page request; pull-to-refresh reloads page 1 and load-more asks for the next page. Every
 * response comes back through refreshData, which replaces or appends rows and decides whether more
 * pages exist. pagenum is rolled back whenever a load-more fails.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;

public class CustomerDetailActivity extends BaseActivity2<CustomerDetailPresenter> implements CustomerDetailContract.View,
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView mRvCustomerDetail;
    private CustomerDetailAdapter mCustomerDetailAdapter;
    /**
     * 1-based page requested last; it is advanced before a load-more request and stepped back if
     * that request fails.
     */
    private int pagenum = 1;
    private int pagesize = 10;
    /**
     * Number of activity rows in the most recent response only, not the running total; it decides
     * whether another page is requested.
     */
    private int totalCount;
    private String mCardno;
    private String mOpenid;
    private ClipboardManager mClipboardManager;
    private BBswipeRefreshLayout mBsrl;
    private ImageView mIvPeopleState;
    private TextView mTvName;
    private TextView mTvInteractionNumber;
    private ImageView mIvCopy;
    /**
     * Guards getFirstData so the initial request is sent at most once.
     */
    private boolean isFirstLoaded = false;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_customer_detail;
    }

    @Override
    public void initView() {
        mClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setToolbarTitle("客户详情");
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.bsrl);
        mIvPeopleState = (ImageView) findViewById(R.id.iv_people_state);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvInteractionNumber = (TextView) findViewById(R.id.tv_interaction_number);
        mIvCopy = (ImageView) findViewById(R.id.iv_tools_copy);
        mRvCustomerDetail = (RecyclerView) findViewById(R.id.rv_customer_detail);

        // Extras must be read before the first request below, since that request sends mCardno and
        // mOpenid.
        initData();
        initAdapter();
        mIvCopy.setOnClickListener(this);

        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        getFirstData(pagenum, pagesize, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getFirstData(int pagenum, int pagesize, boolean loadMore) {
        if (!isFirstLoaded) {
            mPresenter.getCustomerDetailData(mCardno, mOpenid, pagenum, pagesize, loadMore);
            isFirstLoaded = true;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mCardno = intent.getStringExtra("cardno");
        mOpenid = intent.getStringExtra("openid");
    }

    private void initAdapter() {
        mCustomerDetailAdapter = new CustomerDetailAdapter();
        mCustomerDetailAdapter.setOnLoadMoreListener(this);
        mCustomerDetailAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_acquisition_loadmore;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.ll_loading;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.rl_load_failed;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.rl_load_end;
            }
        });
        mRvCustomerDetail.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvCustomerDetail.setAdapter(mCustomerDetailAdapter);
    }

    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        pagenum = 1;
        // Page 1 with loadMore false makes refreshData replace the list instead of appending to
        // it.
        mPresenter.getCustomerDetailData(mCardno, mOpenid, pagenum, pagesize, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // Only a full last page suggests more data. With pagesize 10, a page of 10 rows asks for
        // page 2, while a page of 4 sends nothing because refreshData has already ended loading.
        if (totalCount >= pagesize) {
            pagenum++;
            mPresenter.getCustomerDetailData(mCardno, mOpenid, pagenum, pagesize, true);
        }
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_tools_copy) {
            // Copies the displayed nickname as plain text.
            ClipData clipData = ClipData.newPlainText("Label", mTvName.getText().toString());
            mClipboardManager.setPrimaryClip(clipData);
            showToast("复制成功");
        }
    }

    @Override
    public void refreshData(EntityBean resultBean, boolean loadMore) {
        if (resultBean != null) {
            String wximgurl = resultBean.getString("wximgurl");
            Glide.with(mContext).load(wximgurl)
                    .centerCrop()
                    .into(mIvPeopleState);
            String wxnickname = resultBean.getString("wxnickname");
            mTvName.setText(wxnickname);
            String sumcount = resultBean.getString("sumcount");
            mTvInteractionNumber.setText(sumcount);
            // A missing array is treated as an empty page, so the adapter clears or appends
            // nothing and the count is 0.
            EntityBean[] acticesBeans = resultBean.getBeans("actices");
            if (acticesBeans == null) {
                totalCount = 0;
                acticesBeans = new EntityBean[0];
            } else {
                totalCount = acticesBeans.length;
            }

            mCustomerDetailAdapter.setData(acticesBeans, loadMore);
            if (loadMore) {
                mCustomerDetailAdapter.loadMoreComplete();
            }
            // A short page, including an empty one, marks the end so no further load-more is
            // triggered.
            if (totalCount < pagesize) {
                mCustomerDetailAdapter.loadMoreEnd();
            }
        } else {
            // A null result only undoes the page step for load-more; for a refresh, the rows
            // already shown stay as they are.
            if (loadMore) {
                pagenum--;
                mCustomerDetailAdapter.loadMoreFail();
            }
        }
        // Stops the spinner whether or not a result arrived.
        mBsrl.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed() {
        // The presenter only calls this for load-more requests, after pagenum was incremented, so
        // the decrement restores the page that last loaded.
        pagenum--;
        mCustomerDetailAdapter.loadMoreFail();
    }
}
