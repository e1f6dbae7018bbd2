/*
 * Shows the chat room list screen. initView finds the swipe layout and list, attaches the refresh
 * listener and builds the adapter. ChatRoomPresenter then loads the list and calls back
 * showLoadingDialog, showData and dismissLoadingDialog. A pull to refresh asks the presenter again
 * only if the network check passes, and tapping a room opens a RongIM chat room conversation.
 * onDestroy marks the presenter finished so that late responses leave the view alone, and onResume
 * and onPause report the page to MobclickAgent.
 */
package com.quarador.android.byjk.plugins.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity2;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

/**
 * Desc 聊天室列表
 */
public class ChatRoomActivity extends BaseActivity2<ChatRoomPresenter>
        implements ChatRoomContract.View,
                View.OnClickListener,
                SwipeRefreshLayout.OnRefreshListener {

    private Toolbar mToolbar;
    private TextView mToolbarMiddleTitle;
    private RecyclerView mRcv;
    private BBswipeRefreshLayout mSwipeLayout;
    private ChartRoomListAdatper mAdapter;
    /**
     * Last array passed to showData, null included.
     */
    private EntityBean[] entityBeans;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_chart_room;
    }

    @Override
    public void initView() {
        setToolbarTitle("聊天室");
        mRcv = (RecyclerView) findViewById(R.id.rcv_chart_room_list);
        mSwipeLayout = (BBswipeRefreshLayout) findViewById(R.id.swipe_chart_room_rcv);
        // Must run after the findViewById calls above, since both steps use mRcv and mSwipeLayout.
        initListener();
        initAdapter();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    /**
     * Builds a vertical list with a divider drawn from sp_chart_room_list between rows, and routes
     * row taps to RongIM.
     */
    private void initAdapter() {
        mAdapter = new ChartRoomListAdatper();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.sp_chart_room_list));
        mRcv.addItemDecoration(decoration);
        mRcv.setAdapter(mAdapter);

        mAdapter.setOnChartRoomItemClickListener(new ChartRoomListAdatper.OnChartRoomItemClickListener() {
            @Override
            public void onClick(String roomid, String name) {
                // Opens RongIM's conversation screen of type CHATROOM for the tapped room id,
                // passing the row name as the title.
                RongIM.getInstance().startConversation(ChatRoomActivity.this, Conversation.ConversationType.CHATROOM, roomid, name);
            }
        });
    }

    /**
     * 显示空页面View
     */
    private void bindEmptyView() {
        // Inflated with a null parent, so the layout params on the root of empty_chart_room_list
        // are not applied.
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty_chart_room_list, null));
    }

    private void initListener() {
        mSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only a default branch exists, so a click on any view does nothing.
        switch (view.getId()) {

            default:
                break;
        }
    }

    @Override
    public void showData(EntityBean[] enttityBeans) {
        entityBeans = enttityBeans;
        // A null array shows the empty page. A non-null empty array goes to the adapter as is and
        // gives no rows.
        if (enttityBeans!=null) {
            mAdapter.setDatas(enttityBeans);
        } else {
            bindEmptyView();
        }
    }

    @Override
    public void onRefresh() {
        // Without a network, the spinner started by the pull gesture is stopped at once, because
        // no request will end it.
        if (checkNetWorkEnable()) {
            mPresenter.getChartRoomList();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void showLoadingDialog() {
        // Matches onRefresh: the spinner is shown only when the network is up.
        if (checkNetWorkEnable()) {
            mSwipeLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mSwipeLayout != null) {
            // The spinner stops after a 200 ms delay. The null check covers calls that arrive
            // before initView has found the layout.
            mSwipeLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(false);
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Sets the presenter's finished flag so its pending callbacks return without touching
            // this destroyed activity.
            mPresenter.setFinished();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("聊天室");

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("聊天室");
    }
}
