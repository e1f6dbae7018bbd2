/*
 * Shows a paged list of question entries in a RecyclerView inside a pull-to-refresh layout,
 * fetched from the bbt_qa_sQuestionList service with type 1. The first page is requested as soon
 * as the activity is created. Pull-to-refresh reloads page 1, and the scroll listener asks for the
 * next page. mPage, mClear and mRefresh are shared between these triggers and the result callback:
 * mClear decides whether parse replaces or appends rows, and mPage is stepped back when a page
 * fails or comes back empty. Tapping a row opens a detail screen for that row's link.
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
 *最新评论
 */
public class NewComFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = "NewComFragment";
    private RecyclerView mRecyclerView;

    private BBswipeRefreshLayout mSwipeLayout;
    private InterlocutionAdapter mAdapter;

    private ImageView mImageTop;

    /**
     * True when the pending response should replace the list (first load or pull-to-refresh).
     * False when it should append a further page. Read by parse and onError.
     */
    private boolean mClear;

    /**
     * Set in onDestroy so that late responses no longer show messages or touch the list.
     * onFinished does not check it.
     */
    private boolean mDestory;
    /**
     * Lets the end-of-list snackbar appear once per refresh cycle: it is cleared after showing and
     * set again by onRefresh.
     */
    private boolean mRefresh = true;

    /**
     * Sent as the type parameter. It is 1 here, while RecComFragment sends 0 to the same service.
     */
    private int mType = 1;

    /**
     * 1-based page number sent as pageNum. It is incremented before a load-more request and
     * stepped back if that page yields nothing.
     */
    private int mPage = 1;
    private int mPageSize = 10;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_newcomment;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are only looked up in init, so onEvent has to follow it or mImageTop would still
        // be null and no click listener would be attached.
        init();
        onEvent();
    }

    private void init() {
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recyclerview_newcomment);
        mSwipeLayout = (BBswipeRefreshLayout) getView().findViewById(R.id.swipelayout_newcomment);
        mSwipeLayout.setOnRefreshListener(this);
        mImageTop = (ImageView) getView().findViewById(R.id.ivtop_newcom);
        setRecyclerViewLayoutManager();
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        adapter();

        // Initial load of page 1 with mClear set, so parse replaces any rows. The spinner is
        // switched on by hand because setRefreshing(true) does not call onRefresh. Without
        // network, nothing is requested and the list stays empty.
        if (checkNetWorkEnable()) {
            mClear = true;
            mPage = 1;
            mSwipeLayout.setRefreshing(true);
            request();
        }
    }

    private void onEvent() {
        if (mImageTop != null) {
            mImageTop.setOnClickListener(mListener);
        }
    }

    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivtop_newcom) {
                // The jump is posted to the view's queue, so it runs after the current click
                // dispatch. scrollToPosition moves to the first row without animation.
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
        // Row taps start AnswerDetailActivity with the row's linkurl under EXTRA_ANSWER_URL, using
        // request code 101. onActivityResult only forwards the result to the superclass.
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
        // Builds {bean: {type, pageNum, pageSize}}. For example, after two load-mores this is type
        // 1, pageNum 3, pageSize 10.
        EntityBean bean = new EntityBean();
        bean.set("type", mType);
        bean.set("pageNum", mPage);
        bean.set("pageSize", mPageSize);

        EntityBean reqBean = new EntityBean();
        reqBean.set("bean", bean);

        commit(reqBean, "bbt_qa_sQuestionList");
    }

    private void commit(EntityBean reqBean, String api) {
        // Every outcome arrives at mOnRequestCallListener. It reads mPage and mClear as they are
        // when the response comes back, not as they were when the request was sent.
        LoadDataManager.getInstance().callService(null, UrlConstants.BaseUrl, api, reqBean, mOnRequestCallListener);
    }

    private RecyclerOnScrollListener mOnScrollListener = new RecyclerOnScrollListener() {
        @Override
        public void onLoadListener() {
            // Load-more advances mPage before requesting and marks the response as an append. With
            // page 2 shown, pageNum 3 is requested.
            if (checkNetWorkEnable()) {
                mPage++;
                mClear = false;
                request();
            }
        }

        @Override
        public void onScrollStatus(boolean enable) {
            // Turns the pull-to-refresh gesture on or off as the scroll listener reports.
            mSwipeLayout.setEnabled(enable);
        }
    };

    private LoadDataManager.OnRequestCallListener mOnRequestCallListener = new LoadDataManager.OnRequestCallListener() {
        @Override
        public void onSuccess(String key, String service, Object result) {
            // Any cast or lookup failure in the response is caught and printed, leaving the list
            // unchanged.
            try {
                if (!mDestory) {
                    EntityBean resultBean = (EntityBean) result;
                    EntityBeanSet resultSet = (EntityBeanSet) resultBean.get("result");
                    // A missing result set means no data. On page 1 a snackbar reports that
                    // nothing was found. On a later page, mPage goes back (4 to 3) so the next
                    // scroll asks for page 4 again, and the last-item snackbar shows only while
                    // mRefresh is still set.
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
            // Only a failed load-more rolls the page back. A failed first load or refresh (mClear
            // true) keeps mPage at 1.
            if (!mClear && mPage > 1) {
                mPage--;
            }
            if (!mDestory) {
                showToast(getString(R.string.nonetwork));
            }
        }

        @Override
        public void onFinished(String key, String service) {
            // Runs after both success and error: it resets the scroll listener and stops the
            // spinner started by the initial load or by pull-to-refresh.
            if (mAdapter != null && mOnScrollListener != null) {
                mOnScrollListener.reset();
            }

            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    };

    private void parse(EntityBeanSet resultSet) {
        // Old rows are cleared only once a new page has arrived, so a failed or empty refresh
        // leaves the previous rows visible.
        if (mClear && mAdapter != null) {
            mAdapter.clear();
        }

        final int size = resultSet.getSize();

        List<Interlocution> interlocutions = new ArrayList<>();
        // Copies eight string fields from each bean into an Interlocution. The rows go to the
        // adapter in a single addAll call, and an empty set adds nothing.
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked by onSuccess and onError to skip UI updates for responses that arrive after the
        // fragment is destroyed.
        mDestory = true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets to page 1, re-arms the end-of-list snackbar and replaces rows
        // when the response arrives. Without network, the spinner started by the gesture is
        // stopped at once.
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
