/*
 * Shows a paged, pull-to-refresh list of news fetched from a remote service. It starts from ten
 * placeholder rows, which real items then replace or extend. init sets up the views and sends the
 * first request at once. Pull-to-refresh asks for page 1 with isLoadmore false, and the scroll
 * listener's load-more callback asks for the next page with isLoadmore true. parse turns each
 * record into a ConsultationDefaultItem whose type depends on whether the record has a thumbnail,
 * and passes the batch to the adapter with isLoadmore. mOnRequestCallListener steps the page back
 * on empty pages or failed load-mores, stops the spinner, and skips UI work once mDestory is set.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.Insurace;
import com.quarador.android.byjk.plugins.tabfirst.news.NewsDetail2Activity;
import com.quarador.android.byjk.plugins.tabfirst.revision.ConsultationDefaultItem;
import com.quarador.android.byjk.plugins.tabfirst.revision.adapter.ConsultationAdapter;
import com.quarador.android.byjk.widget.recyclerviewadapter.RecyclerOnScrollListener;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 保险 顶部 fragment
 */
public class InsNewTopFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ConsultationAdapter.OnItemClickListener {
    private static final String TAG = "InsNewTopFragment";
    private RecyclerView mRecyclerView;
    private BBswipeRefreshLayout mSwipeLayout;
    private ImageView mImageTop;
    private ConsultationAdapter mAdapter;

    /**
     * Page sent as pageNum; it starts at 1, a refresh resets it, and each load-more raises it.
     */
    private int mPage = 1;
    private final int mPageSize = 10;   // 每页显示10个
    private final int mPageType = 1;    // 新闻类型 1 : 表示保险的新闻

    private boolean mClear;
    private boolean mRefresh = true ;
    private boolean mDestory;

    /**
     * Passed to the adapter's setDatas with each batch: false for the first load and refreshes,
     * true for load-mores. onError also uses it to decide whether to step the page back.
     */
    private boolean isLoadmore = false;
    List<Insurace> insuraces = new ArrayList<>();

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_insurancenewtop;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        onEvent();
    }

    private void init()
    {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_ins);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeLayout = (BBswipeRefreshLayout) getView().findViewById(R.id.swipelayout_ins);
        mImageTop = (ImageView) getView().findViewById(R.id.iv_top);
        mSwipeLayout.setOnRefreshListener(this);

        setRecyclerViewLayoutManager();

        adapter();
        // The first page is requested as soon as the views are ready, without waiting for
        // visibility. With no network, the placeholder rows stay until a pull-to-refresh.
        if (checkNetWorkEnable()) {
            mClear = true;
            mPage = 1;
            mSwipeLayout.setRefreshing(true);
            request();
        }
    }

    private void onEvent() {
        if(mImageTop!=null)
        {
            mImageTop.setOnClickListener(mListener);
        }

    }
    /**
     * 跳转到顶部
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId()==R.id.iv_top) {
                // The scroll is posted to the clicked view's queue, so it runs after the click
                // handler returns.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerView.scrollToPosition(0);
                    }
                });
            }
        }
    };


    private void adapter() {
        // The adapter is built over placeholder rows from getDefatutData and reports taps to this
        // fragment's onClick.
        mAdapter = new ConsultationAdapter(getDefatutData());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }
    /**
     * 获取默认数据
     */
    private List<ConsultationDefaultItem> getDefatutData() {
        List<ConsultationDefaultItem> data = new ArrayList<>();
        // Ten placeholders are built: indexes 0, 3, 6 and 9 satisfy x % 3 == 0 and get type 1, and
        // the other six get type 2.
        for (int x = 0; x < 10; x++) {
            ConsultationDefaultItem item;
            if (x % 3 == 0) {
                item = new ConsultationDefaultItem(1);
            } else {
                item = new ConsultationDefaultItem(2);
            }
            data.add(item);
        }
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setRecyclerViewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Only pageNum and pageSize are sent, wrapped under the key "bean", to the news list service.
     */
    private void request() {
        EntityBean bean = new EntityBean();
        bean.set("pageNum", mPage);
        bean.set("pageSize", mPageSize);
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        commit(reqBean, "bbt_news_sNewsListNew");
    }

    private void commit(final EntityBean reqBean, final String api) {
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, api, reqBean, mOnRequestCallListener);
    }

    /**
     * The "result" set's size is read without a null check, so callers must pass a bean whose set
     * exists; onSuccess checks this first. Rows are converted only when "resultstate" is 1. Any
     * other state leaves the adapter untouched and does not step the page back.
     */
    private void parse(EntityBean resultBean) throws Exception{
        List<ConsultationDefaultItem> mConsultDefaultItemList = new ArrayList<>();
        EntityBeanSet resultSet = (EntityBeanSet) resultBean.get("result");
        int size = resultSet.getSize();
        int newsState = resultBean.getInt("resultstate");

        if(newsState == 1)
        {
            mConsultDefaultItemList.clear();
            for (int i = 0; i < size; i++) {
                EntityBean itemBean = resultSet.get(i);
                Insurace insurace = new Insurace();
                insurace.id = itemBean.getString("id");//id
                insurace.title = itemBean.getString("title");//标题
                insurace.createtime = itemBean.getString("createtime");//发布时间
                insurace.newfrom = itemBean.getString("newfrom"); //来源
                insurace.newspic = itemBean.getString("newspic");    //缩略图
                insurace.reviewnum = itemBean.getString("reviewnum");
                insurace.reviewnumstr = itemBean.getString("reviewnumstr");


                insurace.linkurl = itemBean.getString("linkurl");  //图文详细地址
              PrintLog.e(TAG,"newspic=:"+insurace.newspic);
                ConsultationDefaultItem item ;
                // Records whose thumbnail URL is null or empty become type 3 items, and those with
                // one become type 4; either way the Insurace is attached as the child bean.
                if(TextUtils.isEmpty(insurace.newspic))
                {
                    item = new ConsultationDefaultItem(3);
                    PrintLog.e(TAG,"11111111111111111");
                }else
                {
                    item = new ConsultationDefaultItem(4);
                    PrintLog.e(TAG,"2222222222222222");
                }
                item.setInsutaceChildBean(insurace);
                mConsultDefaultItemList.add(item);
            }
            // The whole batch goes to the adapter at once, together with isLoadmore, which tells
            // it whether this is a follow-on page.
            mAdapter.setDatas(mConsultDefaultItemList,isLoadmore);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestory = true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh returns to page 1 and clears isLoadmore, so the next batch reaches the adapter
        // as a first page. Without a network, the spinner from the pull is stopped at once.
        if (checkNetWorkEnable()) {
            mRefresh = true;
            mPage = 1;
            mClear = true;
            isLoadmore = false;
            request();
            mOnScrollListener.reset();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClick(int position, final Insurace item) {

        String url = item.linkurl;
        Intent newIntent = new Intent(getContext(), NewsDetail2Activity.class);
        newIntent.putExtra("EXTRA_NEW_URL", url);
        startActivityForResult(newIntent, 100);

    }

    /**
     * 上拉加载更多
     */
    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadListener() {
            if (checkNetWorkEnable()) {
                // Each load-more moves on one page and marks the request as a load-more; an empty
                // result or onError steps mPage back.
                mPage++;
                mClear = false;
                isLoadmore = true;
                request();
            }
        }
        @Override
        public void onScrollStatus(boolean enable) {
            mSwipeLayout.setEnabled(enable);
        }
    };

    private LoadDataManager.OnRequestCallListener mOnRequestCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String key, String service, Object result) {
            try {
                if (!mDestory) {
                    EntityBean resultBean = (EntityBean) result;
                    EntityBeanSet resultSet = (EntityBeanSet) resultBean.get("result");
                    // A missing "result" set means no rows. Page 1 shows a no-data message; later
                    // pages show an end-of-list message once until the next refresh. mPage then
                    // steps back, so an empty page 2 leaves it at 1, and the next load-more asks
                    // for page 2 again.
                    if (resultSet != null) {
                        parse(resultBean);
                    } else {
                        if (mPage <= 1) {
                            showSnackBar("未查询到相关数据");
                        } else if(mRefresh){
                            showSnackBar("已经是最后一条");
                            mRefresh = false;
                        }
                        if (mPage > 1) {
                            mPage--;
                        }
                    }
                }

            } catch (Exception e) {
                // Exceptions from the casts or from parse are printed and otherwise ignored.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            // Only failed load-mores step back: if page 5 fails, mPage returns to 4, so the next
            // load-more retries page 5. A failed refresh stays at page 1.
            if (isLoadmore && mPage > 1) {
                mPage--;
            }
            if (!mDestory) {
                showToast(getString(R.string.nonetwork));
            }
        }

        @Override
        public void onFinished(String key, String service) {

            // Whichever kind of request ended, the scroll listener is reset and the refresh
            // spinner is hidden.
            if (mOnScrollListener != null) {
                mOnScrollListener.reset();
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    };


}
