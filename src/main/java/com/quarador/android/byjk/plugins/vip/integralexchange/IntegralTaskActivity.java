/*
 * Hosts the points task screen: a toolbar plus a ViewPager with two tabs for daily and basic
 * tasks, whose page URLs come from the launching Intent. initView reads the extras before building
 * the pager adapter. onResume and onPause report the page's start and end to MobclickAgent
 * analytics.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.web.BaseWebActivity;
import com.quarador.common.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

public class IntegralTaskActivity extends BaseWebActivity {
    /**
     * These are the Intent extra keys for the two task page URLs, and a missing extra leaves the
     * matching URL null.
     */
    public static String DAILY_URL = "daily_url";
    public static String BASIC_URL = "basic_url";
    private Toolbar mToolbar;
    private TabLayout mTb;
    private ViewPager mVp;
    private String mDailyUrl;
    private String mBasicUrl;
    private TextView mTvTitle;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_integraltask;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(AppUtil.getString(R.string.jfrw));

        setSupportActionBar(mToolbar);
        mTb = (TabLayout) findViewById(R.id.integral_task_tb);
        mVp = (ViewPager) findViewById(R.id.integral_task_vp);


        // getIntentData must run before initAdapter, since the adapter copies both URLs when it is
        // built.
        getIntentData();
        initAdapter();
        initEvent();
    }


    private void getIntentData() {

        Intent intent = getIntent();
        mDailyUrl = intent.getStringExtra(DAILY_URL);
        mBasicUrl = intent.getStringExtra(BASIC_URL);

    }

    private void initAdapter() {
        IntegralTaskAdapter integralTaskAdapter = new IntegralTaskAdapter(getSupportFragmentManager(), mDailyUrl, mBasicUrl);
        mVp.setAdapter(integralTaskAdapter);
        // This call comes after setAdapter so the tabs are built from the adapter's two page
        // titles.
        mTb.setupWithViewPager(mVp);

    }
    private void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button closes the screen.
                finish();
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟
        MobclickAgent.onPageStart("积分任务");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟
        MobclickAgent.onPageEnd("积分任务");
    }
}
