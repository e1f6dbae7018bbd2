/*
 * Shows the signed-in user's endorse records in a swipe-to-refresh list, with a search button in
 * the toolbar. The presenter loads the records on start, on a swipe and on a matching
 * EndorseRefreshEvent, then calls refreshData to show the list or an empty layout. Tapping a row
 * posts a sticky HraOrderEvent with the record's ids. It then opens HraOrderEndorseActivity with
 * the record serialized as JSON. EventBus registration happens in initView and is undone in
 * onDestroy.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.IO.JSONSerializer;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.HraSearchActivity;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderEvent;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.PrintLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEndorseFragment extends BaseFragment<MineEndorsePresenter> implements MineEndorseContract.View, MineEndorseAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {


    public static final String TAG = "MineEndorseFragment";
    private Toolbar mToolbar;
    private BBswipeRefreshLayout mSrl;
    private RecyclerView mRcv;
    private MineEndorseAdapter mAdapter;
    private RelativeLayout mRlToolbarrightiv;
    private ImageView mIvToolbarRightiv;
    private View mHeadView;
    private AppBarLayout mine_endorse_title;
    private LinearLayout ll_endorse_null;
    /**
     * Last "result" array from the presenter; null means the response carried none.
     */
    private EntityBean[] mHraListBean;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine_endorse;
    }

    /**
     * initRcv must run before initEvent, because initEvent attaches this fragment to mAdapter,
     * which initRcv creates. The first load starts only after EventBus registration, so a refresh
     * event posted while loading is not missed.
     */
    @Override
    public void initView() {
        mine_endorse_title = mRootView.findViewById(R.id.hra_fragment_title);

        mToolbar = mRootView.findViewById(R.id.byjk_toolbar);
        mSrl = mRootView.findViewById(R.id.mine_endorse_sp);
        mRcv = mRootView.findViewById(R.id.mine_endorse_rv);
        mRlToolbarrightiv = mRootView.findViewById(R.id.bb_toolbar_right_rl);
        mIvToolbarRightiv = mRootView.findViewById(R.id.iv_toolbar_share);
        ll_endorse_null = mRootView.findViewById(R.id.ll_endorse_null);

        // EventBus throws if the same subscriber registers twice, so a second initView on this
        // instance without onDestroy in between would fail.
        EventBus.getDefault().register(this);
        initRcv();
        initEvent();

        mToolbar.setTitle("我的改签");
        setToolbarRightIvTitle(R.drawable.by_ic_search_main);

        mPresenter.getEndorseList();
    }

    private void initRcv() {
        mAdapter = new MineEndorseAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRcv.setLayoutManager(manager);
        mRcv.setAdapter(mAdapter);
    }

    /**
     * Sets the swipe handler and row click handler; the toolbar back arrow finishes the whole host
     * activity.
     */
    private void initEvent() {
        mSrl.setOnRefreshListener(this);
        mAdapter.setOnItemClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * The event is posted as sticky, so a subscriber that registers later, such as one in the
     * activity started next, still receives the latest one. The ids are read as strings, and a
     * missing key is passed on as returned.
     */
    @Override
    public void onClick(EntityBean item) {
        HraOrderEvent event = new HraOrderEvent();
        String endorseId = item.getString("id");
        String timeId = item.getString("timeid");
        String endorse = item.getString("endorse");
        String orderid = item.getString("orderid");
        PrintLog.e(TAG, "endorse=:" + endorse + "---endorseId=:" + endorseId + "---timeId=:" + timeId);
        event.setEndorseId(endorseId);
        event.setTimeId(timeId);
        event.setEndorse(endorse);
        event.setOrderid(orderid);
        EventBus.getDefault().postSticky(event);
        jump2HraEndorse(item);
    }

    public void jump2HraEndorse(EntityBean item) {
        Intent intent = new Intent(mContext, HraOrderEndorseActivity.class);
        // The record travels to the next screen as a JSON string under "mineendorsebean".
        String entityBean = JSONSerializer.getInstance().Serialize(item);
        intent.putExtra("mineendorsebean", entityBean);
        intent.setFlags(ENDORSEFRAGMENT);
        startActivity(intent);
    }

    /**
     * Makes the right-hand toolbar button visible with the given icon and opens the search screen
     * on tap.
     */
    public void setToolbarRightIvTitle(int resId) {
        mRlToolbarrightiv.setVisibility(View.VISIBLE);
        mIvToolbarRightiv.setVisibility(View.VISIBLE);
        mIvToolbarRightiv.setImageResource(resId);
        mRlToolbarrightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HraSearchActivity.class);
                intent.setFlags(MINEENDORSE);
                startActivity(intent);
            }
        });
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    /**
     * The spinner is stopped by the presenter's onFinished, which calls setRefreshing(false).
     */
    @Override
    public void onRefresh() {
        mPresenter.getEndorseList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers this on the UI thread, so the reload and later view updates run
     * there. Events whose flag is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registRefreshEvent(EndorseRefreshEvent event) {
        boolean isRefresh = event.isRefresh();
        if (isRefresh == true) {
            mPresenter.getEndorseList();
        }
    }

    @Override
    public void refreshData(EntityBean bean) {

        // A non-null but empty array still shows the list, with no rows, rather than the empty
        // layout.
        mHraListBean = bean.getBeans("result");

        if (mHraListBean != null) {
            mAdapter.refreshData(mHraListBean);
            mSrl.setVisibility(View.VISIBLE);
            ll_endorse_null.setVisibility(View.GONE);

        } else {
            ll_endorse_null.setVisibility(View.VISIBLE);
            mSrl.setVisibility(View.GONE);
            // Clearing the adapter drops rows from an earlier load, so they cannot reappear if the
            // list is shown again.
            mAdapter.setNewData(null);
        }
    }

    @Override
    public void setRefreshing(boolean b) {
        mSrl.setRefreshing(b);
    }

    /**
     * Values handed to Intent.setFlags when opening the search screen and the endorse screen.
     */
    public static final int MINEENDORSE = 1;
    public static final int ENDORSEFRAGMENT = 2;
}
