/*
 * Hosts two tabs, backgrounds and medals, on a ViewPager fed by IntegralExchange2Adapter. The tab
 * shown first comes from the PAGE_FROM_FLAG extra: PAGE_FROM_NOMARL opens tab 0 and any other
 * value opens tab 1. The toolbar's navigation button closes the activity.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.AppUtil;

/**
 * 积分兑换
 */
public class IntegralExchange2Activity extends BaseActivity {

    /**
     * Intent extra key that callers use to choose the starting tab.
     */
    public static final String PAGE_FROM_FLAG = "page_from_flag";
    public static final int PAGE_FROM_NOMARL = 1;
    public static final int PAGE_FROM_MYMEDAL = 2;

    private Toolbar mToolbar;
    private ViewPager mVp;
    private TabLayout mTb;
    /**
     * 打开当前页面的来源
     */
    public int mPageFrom = PAGE_FROM_NOMARL;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integralexchange2;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        setTitle(AppUtil.getString(R.string.dailysign_jfdh));
        setSupportActionBar(mToolbar);
        mTb = (TabLayout) findViewById(R.id.integral_exchange2_tb);
        mVp = (ViewPager) findViewById(R.id.integral_exchange2_vp);
        // The intent is read before initAdapter because the starting tab depends on mPageFrom.
        getIntentData();
        initAdapter();
        initEvent();
    }

    private void getIntentData() {
        // A missing extra defaults to PAGE_FROM_NOMARL, and any unrecognised value, such as 5,
        // maps to PAGE_FROM_MYMEDAL.
        int pagefrom = getIntent().getIntExtra(PAGE_FROM_FLAG, PAGE_FROM_NOMARL);
        if (PAGE_FROM_NOMARL == pagefrom) {
            mPageFrom = PAGE_FROM_NOMARL;
        } else {
            mPageFrom = PAGE_FROM_MYMEDAL;
        }
    }

    private void initAdapter() {
        IntegralExchange2Adapter adapter = new IntegralExchange2Adapter(getSupportFragmentManager());
        mVp.setAdapter(adapter);
        // The tab labels come from the adapter's getPageTitle.
        mTb.setupWithViewPager(mVp);
        if (mPageFrom == PAGE_FROM_NOMARL) {
            mVp.setCurrentItem(0);
        } else {
            // Position 1 is IExchangezyxxzFragment in IntegralExchange2Adapter.
            mVp.setCurrentItem(1);
        }
    }

    private void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
