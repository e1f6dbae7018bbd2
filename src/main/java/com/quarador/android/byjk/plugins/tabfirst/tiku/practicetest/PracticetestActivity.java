/*
 * Shows a paged list of mock exams and opens either the exam or its analysis for a chosen row.
 * initView builds the adapter, registers with EventBus and asks the presenter for page 1 with a
 * page size of 8. Each reply comes back through refreshPractice, where parseBeans fills or extends
 * the adapter and decides whether more pages exist. Scrolling to the end calls
 * onLoadMoreRequested, which fetches mPageNum only when the previous page was full. A sticky
 * PracticeTextEvent with its refresh flag set reloads the list from page 1, and mPageNum,
 * mCurrentBeansLen and isFirstLoaded are the state these paths share.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.practicetest;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.tiku.KqsmActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport.ExamineReportActivity;
import com.quarador.android.byjk.plugins.tabfirst.tiku.examinereport.PracticeTextEvent;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模拟考试
 */
public class PracticetestActivity extends BaseActivity2<PracticetestPresenter> implements PracticetestContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    private PracticetestRcvAdapter mAdapter;
    private RecyclerView mRcv;
    /**
     * Next page to request. It starts at 1 and advances after each successful reply, so it is 2
     * once the first page has loaded.
     */
    private int mPageNum = 1;
    /**
     * Page size for every request, and also the threshold for the last page: a reply shorter than
     * this ends load-more.
     */
    private int mSinglepageNum = 8;
    /**
     * Row count of the latest response. It is 0 after a null, empty or failed result, except a
     * failed load-more, which keeps the previous count so the request can be retried.
     */
    private int mCurrentBeansLen;
    /**
     * Guards getFirstData so the first request goes out at most once, even when the refresh event
     * has already asked for page 1.
     */
    private boolean isFirstLoaded = false;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_practicetest;
    }

    @Override
    public void initView() {
        setToolbarTitle("模拟考试");
        mRcv = findViewById(R.id.practicetest_rcv);
        initAdapter();
        initRcv();
        initEvent();
        // Registration comes before getFirstData on purpose. A sticky refresh event is delivered
        // during register, sets isFirstLoaded and requests page 1 itself, so getFirstData then
        // skips a second identical request.
        EventBus.getDefault().register(this);
        getFirstData(1,mSinglepageNum,false);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("模拟考试");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("模拟考试");
    }

    private void initRcv() {
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mAdapter);
    }

    public void initAdapter() {
        mAdapter = new PracticetestRcvAdapter();
        mAdapter.setOnLoadMoreListener(this);
        // Custom footer layout. Its three view ids are the ones the adapter switches between for
        // the loading, failed and end states.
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

    private void initEvent() {
        mAdapter.setOnClickListener(new PracticetestRcvAdapter.PracticetestClickListener() {

            @Override
            public void onClick(int position, int flag, String id, String examstatus, String recordid) {
                if (flag == 0) {//解析
                    Intent intent = new Intent(mContext, ExamineReportActivity.class);
                    intent.putExtra("practiceid", id);
                    intent.putExtra("practicestate", examstatus);
                    intent.putExtra("recordid", recordid);
                    //友盟
                    UmengStatisticsUtil.onEvent("examination_analyse");
                    startActivity(intent);
                } else if (flag == 1) {  //考试
                    Intent intent = new Intent(mContext, KqsmActivity.class);
                    intent.putExtra("practicetestid", id);
                    intent.putExtra("examinestate", examstatus);
                    startActivity(intent);
                    if ("0".equals(examstatus) || "1".equals(examstatus)) {
                        //友盟
                        UmengStatisticsUtil.onEvent("examination_start");
                    } else {
                        //友盟
                        UmengStatisticsUtil.onEvent("examination_restart");
                    }
                }
            }
        });
    }

    private void getFirstData(int pageNum,int pageSize,boolean isLoadmore){
        if (!isFirstLoaded) {
            mPresenter.getPracticeList(pageNum,pageSize,isLoadmore);
            isFirstLoaded = true;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Only a full previous page can be followed by another. With 8 rows it requests page
        // mPageNum; with 5 rows it sends nothing, because parseBeans has already called
        // loadMoreEnd.
        if (mCurrentBeansLen >= mSinglepageNum) {
            mPresenter.getPracticeList(mPageNum,mSinglepageNum,true);
        }
    }

    @Override
    public void refreshPractice(EntityBean bean, boolean isLoadmore) {
        parseBeans(bean,isLoadmore);
    }

    @Override
    public void loadMoreFail() {
        //加载更多失败
        mAdapter.loadMoreFail();
    }

    /**
     * A resultstate of 1 counts as success. On success it advances mPageNum, treats a missing
     * result array as empty, replaces or appends the rows, completes the load-more footer, and
     * ends paging when fewer than mSinglepageNum rows came back. Any other state shows resultdesc
     * and, for load-more, marks the footer as failed.
     */
    private void parseBeans(EntityBean bean, boolean isLoadmore) {
        Integer resultstate = bean.getInt("resultstate");
        String resultdesc = bean.getString("resultdesc");
        if (resultstate == 1) {
            // Advanced before the rows are checked, so even an empty page moves the counter;
            // loadMoreEnd below is what then stops paging.
            mPageNum++;
            EntityBean[] resultBeans = bean.getBeans("result");
            if (null == resultBeans) {
                mCurrentBeansLen = 0;
                resultBeans = new EntityBean[0];
            } else {
                mCurrentBeansLen = resultBeans.length;
            }
            mAdapter.setDatas(resultBeans,isLoadmore);
            if (isLoadmore) {
                //调用完成
                mAdapter.loadMoreComplete();
            }
            // Example: a first page of 3 rows sets mCurrentBeansLen to 3, which is under 8, so the
            // footer switches to the end state.
            if (mCurrentBeansLen < mSinglepageNum) {
                //调用end
                mAdapter.loadMoreEnd();
            }

        } else {
            if (!isLoadmore) {
                mCurrentBeansLen = 0;
            }
            showToast(resultdesc);
            if (isLoadmore) {
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered, on the main
     * thread, at registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshPracticeEvent(PracticeTextEvent event) {
        boolean isRefresh = event.isRefresh();
        if (isRefresh) {
            // Resetting to 1 lets the next successful reply advance it to 2, so later load-more
            // calls continue from the second page of the fresh list.
            mPageNum = 1;
            isFirstLoaded = true;
            mPresenter.getPracticeList(1,mSinglepageNum,false);
            PrintLog.e(TAG,"111111111111111");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }
}
