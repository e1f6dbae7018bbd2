/*
 * Shows a paged, pull-to-refresh list of news items of type 2, fetched from a remote service, and
 * opens a detail screen for a tapped item. The first load starts the first time the fragment
 * becomes visible with its views in place. Pull-to-refresh resets to page 1 and clears the list,
 * and the scroll listener's load-more callback moves on one page and appends. Every request goes
 * through request and commit to LoadDataManager, and mOnRequestCallListener parses results, steps
 * mPage back on empty or failed pages and stops the spinner, steered by the shared flags mClear,
 * mRefresh, mUserVisiable and mDestory.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.LEAP.Base.Objects.EntityBeanSet;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.Insurace;
import com.quarador.android.byjk.plugins.tabfirst.news.NewsDetail2Activity;
import com.quarador.android.byjk.plugins.tabfirst.revision.adapter.ConsultationAdapter1;
import com.quarador.android.byjk.widget.recyclerviewadapter.RecyclerOnScrollListener;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

public class HealthyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "HealthyFragment";
    private ConsultationAdapter1 mAdapter;
    private BBswipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private ImageView mImageTop;

    private int mPage = 1;
    private int mPageSize = 10;
    private int mPageType = 2;  // 健康 2

    /**
     * True when the next successful result should replace the list rather than be appended to it.
     */
    private boolean mClear;
    /**
     * Set after the first visible-load attempt so later visibility changes do not reload.
     */
    private boolean mUserVisiable;
    /**
     * Lets the end-of-list message appear once per refresh cycle; onRefresh sets it back to true.
     */
    private boolean mRefresh = true ;
    /**
     * Set in onDestroy; callbacks that arrive afterwards skip their UI work.
     */
    private boolean mDestory;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_healthy;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        onEvent();
        // setUserVisibleHint can run before init, while mSwipeLayout is still null and the first
        // load is skipped; calling it again after init lets that first load happen.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void initView() {

    }

    private void init()
    {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_healthy);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeLayout = (BBswipeRefreshLayout) getView().findViewById(R.id.swipelayout_healthy);
        mSwipeLayout.setOnRefreshListener(this);
        mImageTop = (ImageView) getView().findViewById(R.id.ivtop_healthy);

        setRecyclerViewLayoutManager();
        adapter();
    }

    private void onEvent() {
        if(mImageTop != null)
        {
            mImageTop.setOnClickListener(mListener);
        }

    }

    private void setRecyclerViewLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void adapter() {
        // The adapter is an anonymous subclass, so a tap opens NewsDetail2Activity with the item's
        // linkurl under "EXTRA_NEW_URL", using request code 100.
        mAdapter = new ConsultationAdapter1((BaseActivity) getActivity()) {
            @Override
            public void onItemClickListener(int position, Insurace item) {
                String url = item.linkurl;
                Intent newIntent = new Intent(getContext(), NewsDetail2Activity.class);
                newIntent.putExtra("EXTRA_NEW_URL",url);
                startActivityForResult(newIntent,100);

            }
        };
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The paging fields and news type go into an inner bean, which is wrapped under the key "bean"
     * before it is sent to the news list service.
     */
    private void request() {
        EntityBean bean = new EntityBean();
        bean.set("pageNum", mPage);
        bean.set("pageSize", mPageSize);
        bean.set("newtype", mPageType);
        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);
        commit(reqBean, "bbt_news_sNewsListNew");
    }

    private void commit(final EntityBean reqBean, final String api) {
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, api, reqBean, mOnRequestCallListener);
    }

    /**
     * On a refresh the old rows are cleared first. Each returned record is then copied into an
     * Insurace, and the batch is appended in a single addAll.
     */
    private void parse(EntityBeanSet resultSet) {
        if (mClear && mAdapter != null) {
            mAdapter.clear();
        }
        int size = resultSet.getSize();
        List<Insurace> insuraces = new ArrayList<>();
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
            insuraces.add(insurace);
        }

        if (mAdapter != null) {
            mAdapter.addAll(insuraces);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the fragment becomes visible, and only once its views exist.
        // mUserVisiable is set even when there is no network, so later visibility changes never
        // retry and only pull-to-refresh can load.
        if (isVisibleToUser && !mUserVisiable && mSwipeLayout != null) {
            if (checkNetWorkEnable()) {
                mClear = true;
                mPage = 1 ;
                mSwipeLayout.setRefreshing(true);
                request();
            }
            mUserVisiable = true;
        }
    }

    @Override
    public void onRefresh() {
        if (checkNetWorkEnable()) {
            mRefresh = true;
            mPage = 1;
            mClear = true;
            request();
            mOnScrollListener.reset();
        } else {
            // Without a network no request will run to stop the spinner started by the pull
            // gesture, so it is stopped here.
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestory = true;
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadListener() {
            if (checkNetWorkEnable()) {
                // mClear false makes the result append; if the request fails, onError undoes this
                // increment.
                mPage++;
                mClear = false;
                request();
            }
        }
        @Override
        public void onScrollStatus(boolean enable) {
            mSwipeLayout.setEnabled(enable);
        }
    };

    /**
     * 跳转到顶部
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivtop_healthy) {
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

    private LoadDataManager.OnRequestCallListener mOnRequestCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String key, String service, Object result) {

            try {
                if (!mDestory) {
                    EntityBean resultBean = (EntityBean) result;
                    EntityBeanSet resultSet = (EntityBeanSet) resultBean.get("result");
                    // A missing "result" set means no rows. On page 1 a no-data message appears;
                    // on later pages an end-of-list message appears once until the next refresh.
                    // mPage is then stepped back, so a load-more for page 3 that returns nothing
                    // leaves mPage at 2, and the next load-more asks for page 3 again.
                    if (resultSet != null) {
                        parse(resultSet);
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
                // Any exception while reading the result, such as a failed cast, is printed and
                // otherwise ignored.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            // Only a failed load-more steps the page back, because mClear is false there: if page
            // 4 fails, mPage returns to 3. A failed refresh stays at page 1.
            if (!mClear && mPage > 1) {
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
            if (mAdapter != null && mOnScrollListener != null) {
                mOnScrollListener.reset();
            }
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }

        }
    };

}
