/*
 * Lists every subject of one order page by page, with pull to refresh and load-more at the list's
 * end. initView reads the order id, creates the adapter with its load-more view, attaches it, then
 * getFirstData sends the first page once. getData records the requested page and calls the
 * service. On success, parseBeans advances mPageNum, hands the rows to the adapter and stores the
 * page's size in mCurrentBeansLen. onLoadMoreRequested uses that size to decide whether another
 * page exists, and the adapter is told complete, end or fail for each case.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.android.loaddata.newloaddata.LoadDataManagerFather;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

/**
 * Description :消费详情页(全部课程,分页加载)
 */

public class ConsumeDetailActivity2 extends BaseActivity2 implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRcv;
    private BBswipeRefreshLayout mSwipeRefreshLayout;
    private ConsumeDetailRcvAdapter mAdapter;
    /**
     * Next page to ask for: getData sets it to the requested page and a successful parse adds one.
     * For example, the first request for page 0 leaves 1, then a load-more asks for page 1 and
     * leaves 2.
     */
    private int mPageNum = 0;
    private int mSinglepageNum = 10;
    private String mOrderId;
    /**
     * Row count of the last successful page, or 0 after a failed refresh; below mSinglepageNum no
     * further page is requested.
     */
    private int mCurrentBeansLen;
    /**
     * Set by getFirstData so the initial load is sent only once per activity instance.
     */
    private boolean isFirstLoaded = false;
    /**
     * Sent as the request's "state"; ConsumeDetailActivity sends "0" to the same service.
     */
    private String state = "1";

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_consume_detail;
    }

    @Override
    public void initView() {
        mRcv = (RecyclerView) findViewById(R.id.consume_detail_irv);
        mSwipeRefreshLayout = (BBswipeRefreshLayout) findViewById(R.id.consume_detail_swipelayout);
        getExtraData();
        // The adapter must exist before initRec attaches it, and the order id must be read before
        // the first request.
        initAdapter();
        initRec();
        //初始化请求
        getFirstData(mOrderId, mPageNum, mSinglepageNum, false, state);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    public void initRec() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
        setToolbarTitle(AppUtil.getString(R.string.buy_course));
    }

    private void initAdapter() {
        mAdapter = new ConsumeDetailRcvAdapter(false);
        mAdapter.setOnLoadMoreListener(this);
        // The three ids must exist inside item_loadmore_view, since the adapter switches among
        // them for the loading, failed and ended states.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.item_loadmore_view;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });
    }

    private void getExtraData() {
        mOrderId = getIntent().getStringExtra(ConsumeDetailActivity.ORDER_ID);
        PrintLog.e("ConsumeDetail2", "mOrderId=:" + mOrderId);
    }

    @Override
    public void onRefresh() {
        // A refresh asks for page 0 again, resetting mPageNum, and passes isLoadmore false on to
        // setDatas.
        mSwipeRefreshLayout.setRefreshing(true);
        //下拉刷新
        getData(mOrderId, 0, mSinglepageNum, false, state);
    }

    private void getFirstData(String mOrderId, int pageNum, int pagesize, boolean isLoadmore, String state) {
        if (!isFirstLoaded) {
            getData(mOrderId, pageNum, pagesize, isLoadmore, state);
            isFirstLoaded = true;
        }
    }

    private void getData(String mOrderId, int pageNum, int pageSize, final boolean isLoadmore, String state) {
        // Recorded before sending so a successful parse advances from the page actually requested.
        mPageNum = pageNum;
        EntityBean entityBean = new EntityBean();
        entityBean.set("orderid", mOrderId);
        entityBean.set("state", state);
        entityBean.set("pagenumber", pageNum);
        entityBean.set("pagesize", pageSize);
        EntityBean bean = new EntityBean();
        bean.set("bean", entityBean);
        LoadDataManager.getInstance().callService2(null, UrlConstants.BaseUrl, "bbt_pay_searchSubjectByOrderId", bean, new LoadDataManager.OnRequestCallListener2() {
            @Override
            public void onSuccess(String s, String s1, Object result) {
                try {
                    parseBeans((EntityBean) result, isLoadmore);
                } catch (Exception e) {
                    // A malformed reply is only printed; onFinished still stops the spinner.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s, String s1, LoadDataManagerFather.ResultType resultType) {
                // Only a load-more failure is reported to the adapter so its fail view shows; a
                // failed refresh just stops the spinner in onFinished.
                if (isLoadmore) {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onFinished(String s, String s1) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void parseBeans(EntityBean bean, boolean isLoadmore) {
        Integer resultstate = bean.getInt("resultstate");
        String resultdesc = bean.getString("resultdesc");
        EntityBean entityBean = (EntityBean) bean.get("result");
        if (resultstate == 1) {
            mPageNum++;
            EntityBean[] beans = entityBean.getBeans("subject");
            // A missing "subject" is treated as an empty page, which also ends load-more below.
            if (beans == null) {
                mCurrentBeansLen = 0;
                beans = new EntityBean[0];
            } else {
                mCurrentBeansLen = beans.length;
            }
            //刷新数据 更新页面
            mAdapter.setDatas(beans, isLoadmore);
            if (isLoadmore) {
                mAdapter.loadMoreComplete();
            }
            // With a page size of 10, a page of 7 rows ends load-more; a full page of 10 allows
            // the next request, which may return 0 and end it then.
            if (mCurrentBeansLen < mSinglepageNum) {
                mAdapter.loadMoreEnd();
            }
        } else {
            // After a failed refresh, zero makes onLoadMoreRequested stop asking until a later
            // request succeeds with a full page. A failed load-more keeps mPageNum for the retry.
            showToast(resultdesc);
            if (isLoadmore) {
                mAdapter.loadMoreFail();
            } else {
                mCurrentBeansLen = 0;
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // No request is sent after a short page or a failed refresh.
        if (mCurrentBeansLen < mSinglepageNum) {
            return;
        } else {
            // mPageNum already points past the last loaded page, so this asks for the next one.
            getData(mOrderId, mPageNum, mSinglepageNum, true, state);
        }
    }
}
