/*
 * Shows the news screen: a toolbar whose navigation button closes the screen, and a two-page
 * ViewPager filled by HomeFragAdapter in its mInsFrag mode, with tabs bound to it. initView looks
 * up the views first, then adapter() wires the pager and tabs, then onEvent() sets the back
 * handler, so both later calls depend on the views already being found. The current page index is
 * saved to the instance-state bundle under one key and restored from it. Page-view analytics start
 * in onResume and end in onPause.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabfirst.revision.adapter.HomeFragAdapter;
import com.quarador.common.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：资讯页面
 */
public class ConsultationActivity extends BaseActivity {

    private Toolbar mToolbar;

    /**
     * Bundle key for the pager index, written in onSaveInstanceState and read back in
     * onRestoreInstanceState.
     */
    private final String SAVE_KEY_CURRENT_PAGE = "SAVE_KEY_CURRENT_PAGE";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private HomeFragAdapter mAdapter;
    private static final String TAG = ConsultationActivity.class.getSimpleName();
    /**
     * Page shown when the pager is first set up; it stays 0 on a fresh start and takes the
     * restored index after recreation.
     */
    private int mCurrentPage = 0;


    @Override
    public int getContentViewId(@Nullable Bundle bundle) {
        return R.layout.activity_consultation;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) findViewById(R.id.byjk_toolbar);
        mToolbar.setTitle(getString(R.string.zixun));
        mToolbar.setTitleTextColor(Color.parseColor("#4D4D4D"));
        setSupportActionBar(mToolbar);

        mViewPager = (ViewPager) findViewById(R.id.container);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);

        adapter();
        onEvent();
    }


    private void onEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConsultationActivity.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计_start
        MobclickAgent.onPageStart("保易健康头条");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计_end
        MobclickAgent.onPageEnd("保易健康头条");
    }

    private void adapter() {
        mAdapter = new HomeFragAdapter(getSupportFragmentManager(), HomeFragAdapter.mInsFrag);
        mViewPager.setAdapter(mAdapter);
        // onPageSelected is overridden with an empty body, so this listener never selects a tab
        // itself; tab selection on swipe comes from the listener that setupWithViewPager installs.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int position) {
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(mCurrentPage);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mViewPager != null) {
            outState.putInt(SAVE_KEY_CURRENT_PAGE, mViewPager.getCurrentItem());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after the views are set up and does nothing when there is no bundle or the pager is
        // gone. Example: leaving the screen on page 1 saves 1, and on recreation the pager moves
        // back to page 1.
        if (savedInstanceState != null && mViewPager != null) {
            mCurrentPage = savedInstanceState.getInt(SAVE_KEY_CURRENT_PAGE);
            mViewPager.setCurrentItem(mCurrentPage);
        }
    }

    private void release() {
        mViewPager = null;
        mTabLayout = null;
        mAdapter = null;
    }

    private void close() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pager, tab and adapter references after teardown; the null checks on
        // mViewPager in the state callbacks make them skip once this has run.
        release();
    }


}
