/*
 * Shows the running list of acquired customers as grouped rows, paged 10 at a time through
 * TotalPeoplePresenter, with pull-to-refresh and load-more. Each response carries an array of
 * groups; refreshData flattens them into mDatas, flagging only the first row of each group with
 * "isShow", and hands mDatas to the adapter. Tapping a row opens CustomerDetailActivity with that
 * customer's "cardno" and "openid". Leaving by the toolbar or the back key posts a
 * TotalPeopleEvent with refresh set. An "isNull" intent extra or a null result swaps the list for
 * an empty-state layout.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TotalPeopleActivity extends BaseActivity2<TotalPeoplePresenter> implements TotalPeopleContract.View,
        TotalPeoplelAdapter.onTotalPeopleClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "TotalPeopleActivity";
    private RecyclerView mRvTotalPeople;
    private TotalPeoplelAdapter mTotalPeoplelAdapter;
    private int pagenum = 1;
    private int pagesize = 10;
    /**
     * Sums group sizes across every response and is reset only when a response has no groups.
     */
    private int totalCount;
    private BBswipeRefreshLayout mBsrl;
    private LinearLayout mLlTotalPeopleNull;
    private boolean isFirstLoaded = false;
    /**
     * Every row loaded so far, in display order; the same list instance is given to the adapter.
     */
    private List<EntityBean> mDatas = new ArrayList<>();
    private ArrayList<EntityBean> list = new ArrayList<>();

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_total_people;
    }

    @Override
    public void initView() {
        setToolbarTitle("累计获客");
        mBsrl = (BBswipeRefreshLayout) findViewById(R.id.total_people_bsrl);
        mRvTotalPeople = (RecyclerView) findViewById(R.id.rv_total_people);
        mLlTotalPeopleNull = (LinearLayout) findViewById(R.id.ll_total_people_null);

        // Runs before the first request, so an "isNull" launch hides the list even though the
        // request below is still sent.
        initData();
        initAdapter();

        mBsrl.setRefreshing(true);
        mBsrl.setOnRefreshListener(this);
        getFirstData(pagenum, pagesize, false);
    }

    private void getFirstData(int pagenum, int pagesize, boolean loadMore) {
        if (!isFirstLoaded) {
            mPresenter.getTotalPeopleDetailData(pagenum, pagesize, loadMore);
            isFirstLoaded = true;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        boolean isNull = intent.getBooleanExtra("isNull", false);
        if (isNull) {
            mBsrl.setEnabled(false);
            mBsrl.setVisibility(View.GONE);
            mLlTotalPeopleNull.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        mTotalPeoplelAdapter = new TotalPeoplelAdapter();
        mTotalPeoplelAdapter.setOnLoadMoreListener(this);
        mTotalPeoplelAdapter.setLoadMoreView(new LoadMoreView() {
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
        mRvTotalPeople.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvTotalPeople.setAdapter(mTotalPeoplelAdapter);
        mTotalPeoplelAdapter.setOnTotalPeopleClickListener(this);
    }

    @Override
    public void onToolbarBackClick() {
        // Posts the same refresh event as the back-key path after finishing, so subscribers on the
        // default EventBus hear of the exit either way.
        finish();
        TotalPeopleEvent event = new TotalPeopleEvent();
        event.setRefresh(true);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onRefresh() {
        mBsrl.setRefreshing(true);
        // Starting again at page 1 with loadMore false makes refreshData rebuild mDatas from
        // scratch.
        pagenum = 1;
        mPresenter.getTotalPeopleDetailData(pagenum, pagesize, false);
    }

    @Override
    public void onLoadMoreRequested() {
        // More pages are assumed only when every page so far was full. With pagesize 10 and
        // pagenum 2, 20 rows ask for page 3, while 17 rows end loading.
        if (mDatas.size() >= pagesize * pagenum) {
            pagenum++;
            mPresenter.getTotalPeopleDetailData(pagenum, pagesize, true);
        } else {
            // The end state is posted to the message queue, so it is applied after this load-more
            // callback returns rather than inside it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mTotalPeoplelAdapter.loadMoreComplete();
                    mTotalPeoplelAdapter.loadMoreEnd();
                }
            });
        }
    }

    @Override
    public void refreshData(EntityBean resultBean, boolean loadMore) {
        if (resultBean != null) {
            EntityBean[][] acticesBeans = (EntityBean[][]) resultBean.get("actices");
            if (acticesBeans != null && acticesBeans.length > 0) {
                for (int i = 0; i < acticesBeans.length; i++) {
                    totalCount += acticesBeans[i].length;
                }
            } else {
                totalCount = 0;
                acticesBeans = new EntityBean[0][];
            }

            if (loadMore) {
                mTotalPeoplelAdapter.loadMoreComplete();
                // A fresh list per page collects only the new rows, which are appended to mDatas
                // after flagging.
                list = new ArrayList<>();
                if (acticesBeans != null) {
                    for (int i = 0; i < acticesBeans.length; i++) {
                        EntityBean[] acticeBeans = acticesBeans[i];
                        for (int j = 0; j < acticeBeans.length; j++) {
                            // Only the first row of a group gets isShow true; the rest get false.
                            if (j == 0) {
                                acticeBeans[j].set("isShow", true);
                                // hide the group header if it continues the last group of the previous page
                                if (i == 0) {
                                    // Matches this page's first title against the last row already
                                    // shown. Load-more is only requested once mDatas holds at
                                    // least pagesize rows, so that row exists.
                                    if (acticeBeans[j].getString("title").equals(mDatas.get(mDatas.size() - 1).getString("title"))) {
                                        acticeBeans[j].set("isShow", false);
                                    }
                                }
                            } else {
                                acticeBeans[j].set("isShow", false);
                            }
                            EntityBean acticeBean = acticeBeans[j];
                            list.add(acticeBean);
                        }
                    }
                }
                mDatas.addAll(list);
            } else {
                // A refresh rebuilds the whole list and marks each group's first row without
                // comparing against earlier pages.
                mDatas.clear();
                if (acticesBeans != null) {
                    for (int i = 0; i < acticesBeans.length; i++) {
                        EntityBean[] acticeBeans = acticesBeans[i];
                        for (int j = 0; j < acticeBeans.length; j++) {
                            if (j == 0) {
                                acticeBeans[j].set("isShow", true);
                            } else {
                                acticeBeans[j].set("isShow", false);
                            }
                            EntityBean acticeBean = acticeBeans[j];
                            mDatas.add(acticeBean);
                        }
                    }
                }
            }

            mTotalPeoplelAdapter.setBeanList(mDatas);
            mTotalPeoplelAdapter.setNewData(mDatas);

            // Compares the accumulated row count, so this only ends loading while the total so far
            // is under pagesize, for example after a first page of 7 rows.
            if (mDatas.size() < pagesize) {
                mTotalPeoplelAdapter.loadMoreEnd();
            }
        } else {
            // A null result disables pull-to-refresh and shows the empty-state layout in place of
            // the list, the same as an "isNull" launch.
            mBsrl.setEnabled(false);
            mBsrl.setVisibility(View.GONE);
            mLlTotalPeopleNull.setVisibility(View.VISIBLE);
        }
        mBsrl.setRefreshing(false);
    }

    @Override
    public void loadMoreFailed() {
        // Keeps pagenum at 1 or above even if a failure arrives when no page step was made.
        if (pagenum > 1) {
            pagenum--;
        }
        mTotalPeoplelAdapter.loadMoreFail();
    }

    @Override
    public void onTotalPeopleClick(String cardno, String openid) {
        Intent intent = new Intent(mContext, CustomerDetailActivity.class);
        intent.putExtra("cardno", cardno);
        intent.putExtra("openid", openid);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key after finishing and posting the refresh event, so the default back
        // handling in super never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            TotalPeopleEvent event1 = new TotalPeopleEvent();
            event1.setRefresh(true);
            EventBus.getDefault().post(event1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
