/*
 * Shows the user's medals in a two-column grid and lets the user switch a medal's state. initData
 * posts userid and cardno to bbt_vip_sMyMedalInfo on every onResume and on each pull-to-refresh.
 * parseResult then chooses between the grid and an empty layout whose link opens
 * IntegralExchange2Activity. Tapping a medal whose lockstate is "1" or "2" sends that state to
 * bbt_vip_uVIPstateByMedalid and, on success, reloads the list. A blocking wait dialog covers
 * non-refresh loads, while swipe refreshes show the refresh spinner instead.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.common.UrlConstants;
import com.quarador.android.byjk.model.UserInfor;
import com.quarador.android.byjk.widget.view.BBswipeRefreshLayout;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.datasource.remote.LoadDataManager;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.DZZWTools;

public class MyMedalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnIntegralExchangeRcvItemClickListener {

    private Toolbar mToolbar;
    private RelativeLayout mRlempty;
    private TextView mTvexchange;
    private RelativeLayout mRlrcv;
    private BBswipeRefreshLayout mBbsrl;
    private RecyclerView mRcv;
    /**
     * Receives the medal rows in parseResult and reports taps back through this activity's item
     * onClick.
     */
    private IExchangezyxxzAdapter mAdapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mymedal;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.mymedal_title));
        setSupportActionBar(mToolbar);
        mRlempty = (RelativeLayout) findViewById(R.id.mymedal_empty_rl);
        mTvexchange = (TextView) findViewById(R.id.mymedal_empty_t2);
        mRlrcv = (RelativeLayout) findViewById(R.id.mymedal_empty_rcv_rl);
        mBbsrl = (BBswipeRefreshLayout) findViewById(R.id.mymedal_empty_srl);
        mRcv = (RecyclerView) findViewById(R.id.mymedal_empty_rcv);
        initRcv();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here keeps the list current after returning from the exchange screen or any
        // other activity.
        initData(false);
    }

    private void initRcv() {
        // A white header view 12 dp tall adds space above the first row of the grid.
        LinearLayout view = new LinearLayout(mContext);
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        int dip = AppUtil.dip2px(12.0f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip);
        view.setLayoutParams(lp);
        mAdapter = new IExchangezyxxzAdapter("我的勋章");
        mAdapter.addHeaderView(view);
        // Two columns per row, scrolling vertically.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        mRcv.setLayoutManager(linearLayoutManager);
        mRcv.setAdapter(mAdapter);
        mAdapter.setOnRcvItemClickListener(this);
    }

    private void initEvent() {
        mBbsrl.setOnRefreshListener(this);
        mTvexchange.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(boolean isRefresh) {
        // Only a swipe refresh shows the spinner; initial loads and reloads after an update use
        // the wait dialog below.
        mBbsrl.setRefreshing(isRefresh);
        EntityBean input = new EntityBean();
        input.set("userid", UserInfor.getInstance().getUserid());
        input.set("cardno", UserInfor.getInstance().getUsersfzh());
        EntityBean fbean = new EntityBean();
        fbean.set("bean", input);
        if (!isRefresh) {
            DZZWTools.showWaitDialog2(this);
        }
        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl, "bbt_vip_sMyMedalInfo", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String tag, String backflag, Object result) {
                        try {
                            EntityBean resultBean = (EntityBean) result;
                            String resultdesc = resultBean.getString("resultdesc");
                            int resultstate = (Integer) resultBean.get("resultstate");
                            if (resultstate == 1) {
                                EntityBean[] beans = resultBean.getBeans("result");
                                parseResult(beans);
                                // The dialog is not closed in this method on this path; reloadRank
                                // receives !isRefresh, which is true exactly when initData opened
                                // a wait dialog.
                                MyMedalRankHelper.reloadRank(MyMedalActivity.this, !isRefresh);
                            } else {
                                showToast(resultdesc);
                                DZZWTools.dismissDialog(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DZZWTools.dismissDialog(null);
                        }
                    }

                    @Override
                    public void onError(String tag, String backFlag, Throwable ex,
                                        boolean isOnCallback) {
                        DZZWTools.dismissDialog(null);
                    }

                    @Override
                    public void onFinished(String tag, String backflag) {
                        // The spinner is stopped here rather than in each branch, so success and
                        // failure replies both end the refresh.
                        refreshComplete();

                    }
                });
    }

    private void parseResult(EntityBean[] beans) {
        // A null result and a zero-length result both count as having no medals and show the empty
        // layout.
        if (beans != null && beans.length != 0) {
            mRlrcv.setVisibility(View.VISIBLE);
            mRlempty.setVisibility(View.GONE);
            mAdapter.setDatas(beans,null);
        } else {
            mRlrcv.setVisibility(View.GONE);
            mRlempty.setVisibility(View.VISIBLE);
        }
    }

    private void toUseMedal(String medalid, String medalstate) {
        EntityBean input = new EntityBean();
        input.set("userid", UserInfor.getInstance().getUserid());
        input.set("cardno", UserInfor.getInstance().getUsersfzh());
        input.set("medalid", medalid);
        // The tapped item's lockstate is sent as medalstate.
        input.set("medalstate", medalstate);
        EntityBean fbean = new EntityBean();
        fbean.set("bean", input);
        DZZWTools.showWaitDialog2(this);
        LoadDataManager.getInstance().callService(null,
                UrlConstants.BaseUrl, "bbt_vip_uVIPstateByMedalid", fbean,
                new LoadDataManager.OnRequestCallListener() {
                    @Override
                    public void onSuccess(String tag, String backflag, Object result) {
                        try {
                             EntityBean resultBean = (EntityBean) result;
                             String resultdesc = resultBean.getString("resultdesc");
                             int resultstate = (Integer) resultBean.get("resultstate");
                             // On success initData(false) opens a new wait dialog and reloads the
                             // list; on failure the dialog is closed here. The server's message is
                             // toasted in both cases.
                             if (resultstate == 1) {
                                  initData(false);
                             } else {
                                 DZZWTools.dismissDialog(null);
                             }
                             showToast(resultdesc);
                        } catch (Exception e) {
                            e.printStackTrace();
                            DZZWTools.dismissDialog(null);
                        }
                    }

                    @Override
                    public void onError(String tag, String backFlag, Throwable ex,
                                        boolean isOnCallback) {
                        DZZWTools.dismissDialog(null);
                    }

                    @Override
                    public void onFinished(String tag, String backflag) {

                    }
                });
    }

    private void refreshComplete() {
        mBbsrl.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        initData(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mymedal_empty_t2:
                Bundle exchangeBundle = new Bundle();
                // Passes page_from_flag 2 to the exchange screen opened from the empty view.
                exchangeBundle.putInt("page_from_flag",2);
                startActivity(IntegralExchange2Activity.class,exchangeBundle);
                break;
        }
    }

    @Override
    public void onClick(int viewtype, String lockstate, String medalid, String medaltitle, String medalnum, String goodspicurl, String medalimageurl, int position) {
        // Only lockstates "1" and "2" send an update; taps on items with any other or a null state
        // do nothing, and viewtype and the other values are not used.
        if ("1".equals(lockstate) || "2".equals(lockstate)) {
            toUseMedal(medalid, lockstate);
        }
    }
}
