/*
 * Points screen. A collapsing header shows the user's score, three shortcut rows open the task,
 * rules and exchange screens, and a TabLayout drives a ViewPager of detail pages. The presenter
 * supplies the score through setUserScores, and onResume requests it every time the screen
 * returns. A MyIntegralEvent on EventBus, such as the one MyIntegralDialogUtil posts after points
 * are earned, makes the presenter re-init. Registration with EventBus happens in initView and is
 * undone in onDestroy, and the Umeng page start and end calls are paired in onResume and onPause.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.MyIntegralEvent;
import com.quarador.android.byjk.plugins.tabfourth.personal.ChangeNormalWallActivity;
import com.quarador.android.byjk.plugins.vip.integralexchange.IntegralTaskUtil;
import com.quarador.common.base.BaseActivity;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的积分   页面
 */
public class MyIntegralActivity extends BaseActivity<MyIntegralPresenter> implements MyIntegralContract.View, AppBarLayout.OnOffsetChangedListener, TabLayout.OnTabSelectedListener, View.OnClickListener {

    private AppBarLayout mAppbar;
    private Toolbar mToolbar;
    private TabLayout mTb;
    private ViewPager mVp;
    private TextView mTvuserscores;
    private LinearLayout mLLzqjf;
    private LinearLayout mLLjfgz;
    private LinearLayout mLLjfdh;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_myintegral;
    }

    @Override
        public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.myintegral_bb_toolbar);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        mAppbar = (AppBarLayout) findViewById(R.id.myintegral_appbar);
        mTb = (TabLayout) findViewById(R.id.myintegral_tablayout);
        mVp = (ViewPager) findViewById(R.id.myintegral_vp);
        mTvuserscores = (TextView) findViewById(R.id.myintegral_userScores);
        mLLzqjf = (LinearLayout) findViewById(R.id.myintegral_zqjf_ll);
        mLLjfgz = (LinearLayout) findViewById(R.id.myintegral_jfgz_ll);
        mLLjfdh = (LinearLayout)findViewById(R.id.myintegral_jfdh_ll);
        initAdapter();
        initEvent();
        // Must stay matched by the unregister in onDestroy; events are received by
        // getMyIntegralEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.toGetUserScores();
        MobclickAgent.onPageStart("我的积分");
    }

    @Override
    public void initTheme() {
        setTheme(R.style.AppCompatThemDark);
    }

    private void initAdapter() {
        MyIntegralPagerAdapter adapter = new MyIntegralPagerAdapter(getSupportFragmentManager());
        //设置预加载几个页面，
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) in the loop below
        // finds a tab for each i under getCount.
        mTb.setupWithViewPager(mVp);
        //初始化每个tab
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = mTb.getTabAt(i);
            // The custom layout supplies the TextView with id android.R.id.text1 that tabSelected
            // and tabUnselected restyle, so it must be set before either of them runs.
            tab.setCustomView(R.layout.item_myintegral_tb);
            // The first tab is styled by hand because the tab listener is only added later, in
            // initEvent, so no onTabSelected call arrives for the initial tab.
            if (i == 0) {
                //和选中第一个Tab一样
                tabSelected(tab);
            }
        }
    }

    private void initEvent() {
        mLLzqjf.setOnClickListener(this);
        mLLjfgz.setOnClickListener(this);
        mLLjfdh.setOnClickListener(this);
        mAppbar.addOnOffsetChangedListener(this);
        mTb.addOnTabSelectedListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // An offset of 0 means the header is fully expanded and the toolbar stays transparent over
        // it. Any scroll at all gives the toolbar the header image as its background.
        if (verticalOffset == 0) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            mToolbar.setBackgroundResource(R.drawable.img_my_coin_bg);
        } else {
            mToolbar.setBackgroundResource(R.drawable.img_my_coin_bg);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabSelected(tab);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        tabUnselected(tab);

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



    private void tabSelected(TabLayout.Tab tab) {
        // Expects the custom view from item_myintegral_tb, set in initAdapter; getCustomView
        // returns null for a tab without one.
        TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        tv.setBackgroundResource(R.drawable.bt_my_coin_detail);
        tv.setTextColor(Color.parseColor("#1BA6FF"));
        int position = tab.getPosition();
        // Keeps the pager in step with the tab, including for the first tab that is styled by hand
        // in initAdapter.
        mVp.setCurrentItem(position);
    }

    private void tabUnselected(TabLayout.Tab tab) {
        TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        tv.setBackgroundColor(Color.TRANSPARENT);
        tv.setTextColor(Color.parseColor("#66000000"));

    }

    @Override
    public void setUserScores(String vipscores) {
        mTvuserscores.setText(vipscores);
    }

    @Override
    public void onClick(View v) {
        // Each shortcut opens its screen and then logs a Umeng event under a matching key.
        switch (v.getId()) {
            case R.id.myintegral_zqjf_ll: //积分任务
                IntegralTaskUtil.toIntegralTask(this);
                UmengStatisticsUtil.onEvent("Integral_myintegral_more");
                break;
            case R.id.myintegral_jfgz_ll:  //积分规则
                startActivity(IntegralRulesActivity.class);
                UmengStatisticsUtil.onEvent("Integral_myintegral_rule");
                break;
            case R.id.myintegral_jfdh_ll: // 积分兑换
                startActivity(ChangeNormalWallActivity.class);
                UmengStatisticsUtil.onEvent("Integral_myintegral_exchange");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyIntegralEvent(MyIntegralEvent event){
        if(event.ismIsNeedRefresh()){ // 是否需要刷新 进行刷新操作
            mPresenter.init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的积分");
    }
}
