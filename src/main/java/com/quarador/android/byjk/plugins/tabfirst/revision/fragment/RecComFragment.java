/*
 * Shows a paged list of question entries in a pull-to-refresh RecyclerView, fetched from the
 * bbt_qa_sQuestionList service with type 0. Unlike an eager tab, it loads its first page only once
 * the fragment becomes visible to the user. setUserVisibleHint can arrive before the views exist,
 * so onActivityCreated repeats it after setup, and mUserVisible keeps that first load from running
 * twice. Afterwards, pull-to-refresh reloads page 1 and the scroll listener requests further
 * pages. mPage, mClear and mRefresh link these triggers to the result callback, which replaces or
 * appends rows and steps mPage back on empty or failed pages.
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
import com.quarador.android.byjk.model.Interlocution;
import com.quarador.android.byjk.plugins.tabfirst.answerQuestion.AnswerDetailActivity;
import com.quarador.android.byjk.plugins.tabfirst.revision.adapter.InterlocutionAdapter;
import com.quarador.android.byjk.widget.recyclerviewadapter.RecyclerOnScrollListener;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.datasource.remote.LoadDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐评论
 */
public class RecComFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "RecComFragment";

    private InterlocutionAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private BBswipeRefreshLayout mSwipeLayout;
    /**
     * Set in onDestroy. The success and error callbacks then skip any UI work.
     */
    private boolean mDestory;

    /**
     * 1-based page number sent as pageNum. Load-more raises it before requesting, and an empty or
     * failed later page lowers it again.
     */
    private int mPage = 1;
    /**
     * Sent as the type parameter. It is 0 here, while NewComFragment sends 1 to the same service.
     */
    private int mType = 0;
    private int mPageSize = 10;

    /**
     * Becomes true the first time the fragment is seen with views ready, so the automatic first
     * load happens at most once.
     */
    private boolean mUserVisible;
    /**
     * Allows the end-of-list snackbar once until the next pull-to-refresh sets it again.
     */
    private boolean mRefresh = true;

    private ImageView mImageTop;

    /**
     * True when the next response should replace the rows (first load or refresh). False when it
     * should append a further page.
     */
    private boolean mClear;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_recommentcomment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        onEvent();
        // If the hint arrived before the views existed, the mSwipeLayout null check in
        // setUserVisibleHint skipped the load. Calling it again now performs the load.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    private void init() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_recomment);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeLayout = (BBswipeRefreshLayout) getView().findViewById(R.id.swipelayout_recomment);
        mSwipeLayout.setOnRefreshListener(this);
        mImageTop = (ImageView) getView().findViewById(R.id.ivtop_reccom);
        setRecyclerViewLayoutManager();
        adapter();
    }

    private void onEvent() {
        if (mImageTop != null) {
            mImageTop.setOnClickListener(mListener);
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivtop_reccom) {
                // Posting runs the jump after the current click is handled. It moves straight to
                // the first row.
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
        // A tapped row opens AnswerDetailActivity with its linkurl under EXTRA_ANSWER_URL and
        // request code 101. The returned result is only passed to the superclass.
        mAdapter = new InterlocutionAdapter((BaseActivity) getActivity()) {
            @Override
            public void onItemClickListener(int position, Interlocution interlocution) {
                String url = interlocution.linkurl;
                Intent quesitonIntent = new Intent(getContext(), AnswerDetailActivity.class);
                quesitonIntent.putExtra("EXTRA_ANSWER_URL", url);
                startActivityForResult(quesitonIntent, 101);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void request() {
        // Request shape is {bean: {type: 0, pageNum, pageSize: 10}}. For example, the third page
        // sends pageNum 3.
        EntityBean bean = new EntityBean();
        bean.set("type", mType);
        bean.set("pageNum", mPage);
        bean.set("pageSize", mPageSize);

        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);

        commit(reqBean, "bbt_qa_sQuestionList");
    }

    private void commit(EntityBean reqBean, String api) {
        // Responses go to mOnRequestCallListener, which uses mPage and mClear as they stand when
        // the reply arrives.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, api, reqBean, mOnRequestCallListener);
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadListener() {
            // Load-more bumps mPage first and flags the reply as an append. For example, with two
            // pages loaded it asks for pageNum 3. Without network, nothing changes.
            if (checkNetWorkEnable()) {
                mPage++;
                mClear = false;
                request();
            }
        }

        @Override
        public void onScrollStatus(boolean enable) {
            // Enables or disables the pull gesture according to the scroll listener's report.
            mSwipeLayout.setEnabled(enable);
        }
    };

    private LoadDataManager.OnRequestCallListener mOnRequestCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String key, String service, Object result) {
            // A reply that is not shaped as expected throws inside the block and is only printed,
            // so the list stays as it was.
            try {
                if (!mDestory) {
                    EntityBean resultBean = (EntityBean) result;
                    EntityBeanSet resultSet = (EntityBeanSet) resultBean.get("result");
                    // No result set means no rows. On the first page a snackbar reports that there
                    // is no data. On a later page mPage is stepped back (5 to 4), so the next
                    // scroll retries page 5, and the last-item snackbar is shown only once per
                    // refresh cycle.
                    if (resultSet != null) {
                        parse(resultSet);
                    } else {
                        if (mPage <= 1) {
                            showSnackBar("未查询到相关数据");
                        } else {
                            mPage--;
                            if (mRefresh) {
                                showSnackBar("已经是最后一条");
                                mRefresh = false;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(String key, String service, Throwable ex, boolean isOnCallback) {
            // Only a failed append lowers the page. After a failed first load or refresh (mClear
            // true), mPage stays 1.
            if (!mClear && mPage > 1) {
                mPage--;
            }
            if (!mDestory) {
                showToast(getString(R.string.nonetwork));
            }
        }

        @Override
        public void onFinished(String key, String service) {
            // Called after either outcome: it resets the scroll listener and hides the refresh
            // spinner.
            if (mAdapter != null && mOnScrollListener != null) {
                mOnScrollListener.reset();
            }

            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    };

    private void parse(EntityBeanSet resultSet) {
        // Existing rows are removed only when replacement data has actually arrived, so an empty
        // or failed refresh keeps them.
        if (mClear && mAdapter != null) {
            mAdapter.clear();
        }

        final int size = resultSet.getSize();

        List<Interlocution> interlocutions = new ArrayList<>();
        // Each bean becomes an Interlocution with eight string fields. The whole page is then
        // passed to the adapter in one addAll.
        for (int i = 0; i < size; i++) {
            EntityBean itemBean = resultSet.get(i);
            Interlocution interlocution = new Interlocution();

            interlocution.id = itemBean.getString("id");
            interlocution.title = itemBean.getString("title");
            interlocution.aswnum = itemBean.getString("aswnum");
            interlocution.nickname = itemBean.getString("nickname");
            interlocution.aswnumstr = itemBean.getString("aswnumstr");
            interlocution.qadesc = itemBean.getString("qadesc");
            interlocution.linkurl = itemBean.getString("linkurl");
            interlocution.createtimestr = itemBean.getString("createtimestr");

            interlocutions.add(interlocution);
        }

        if (mAdapter != null) {
            mAdapter.addAll(interlocutions);
        }
    }

    private void setSwipeRefreshLayoutColor() {
        mSwipeLayout.setColorSchemeResources(android.R.color.holo_green_light
                , android.R.color.holo_blue_light
                , android.R.color.holo_orange_light
                , android.R.color.holo_red_light
        );
    }

    private void setRecyclerViewLayoutManager() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the tab is visible with views ready, page 1 is requested with the spinner
        // shown. The mSwipeLayout check skips calls made before init.
        if (isVisibleToUser && !mUserVisible && mSwipeLayout != null) {
            if (checkNetWorkEnable()) {
                mClear = true;
                mPage = 1;
                mSwipeLayout.setRefreshing(true);
                request();
            }
            // Set even when the network was unavailable, so no later visibility change retries the
            // automatic load. Only pull-to-refresh loads after that.
            mUserVisible = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Makes late replies skip their toast, snackbar and list updates.
        mDestory = true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 as a replacement and re-arms the end-of-list snackbar.
        // Without network, it just stops the spinner that the gesture started.
        if (checkNetWorkEnable()) {
            mRefresh = true;
            mClear = true;
            mPage = 1;
            request();
            mOnScrollListener.reset();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }
}
