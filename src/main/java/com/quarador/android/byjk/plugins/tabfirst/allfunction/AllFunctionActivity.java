/*
 * Shows every function group in a vertical list with a footer. The presenter fills it through
 * refreshData, which can arrive twice: once from cache and once from the network. On a cell tap,
 * unique ID "1001" closes this screen and posts HomeJumpLfEvent("WDKC"), and any other ID goes to
 * CustomerModuleJumpHelper. The activity stays registered on EventBus from initView until
 * onDestroy, so an AllFunctionEvent with isClose set can finish it.
 */
package com.quarador.android.byjk.plugins.tabfirst.allfunction;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.AllFunctionEvent;
import com.quarador.android.byjk.event.HomeJumpLfEvent;
import com.quarador.android.byjk.plugins.tabfirst.CustomerModuleJumpHelper;
import com.quarador.common.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllFunctionActivity extends BaseActivity<AllFunctionPresenter> implements AllFunctionContract.View {
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private RecyclerView mRcv;
    private AllFunctionRcvAdapter mRcvAdapter;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_allfunction;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        // Clearing the title before setSupportActionBar keeps the bar's default title empty; the
        // centered mTvTitle shows the text instead.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mTvTitle = (TextView) findViewById(R.id.bb_toolbar_middle_title);

        LinearLayout ll_allfunction_rcv = (LinearLayout) findViewById(R.id.ll_allfunction_rcv);
        mRcv = (RecyclerView) findViewById(R.id.allfunction_rcv);

        // Inflated against the list's parent only for layout parameters; the adapter shows it
        // after the last group.
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_allfunction_footer, ll_allfunction_rcv, false);
        mRcvAdapter = new AllFunctionRcvAdapter();
        mRcvAdapter.addFooterView(footerView);
        mRcv.setLayoutManager(new LinearLayoutManager(mContext));
        mRcv.setAdapter(mRcvAdapter);


        // initData registers with EventBus, so initView must run once per instance; registering
        // the same subscriber twice throws.
        initData();
        initEvent();
    }

    private void initData() {
        EventBus.getDefault().register(this);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("全部功能");
    }

    private void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRcvAdapter.setOnAllFunctionItemClickListener(new AllFunctionRcvAdapter.OnAllFunctionItemClickListener() {
            @Override
            public void onClick(String uniqueid, String linkedtype, String showname, String linkedurl, String fullurl) {
                if ("1001".equals(uniqueid)) {
                    finish();
                    EventBus.getDefault().post(new HomeJumpLfEvent("WDKC"));
                } else {
                    CustomerModuleJumpHelper.toJump(mContext, uniqueid, linkedtype, showname, linkedurl, fullurl, null);
                }
            }
        });
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void refreshData(EntityBean[] beans) {
        // Each call replaces the whole list; a null array leaves the current rows in place.
        mRcvAdapter.setData(beans);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(AllFunctionEvent event) {
        // Delivered on the main thread; events with isClose false are ignored.
        if (event.isClose()) {
            finish();
        }
    }

}
