/*
 * Hosts the medical-guide screen: a TabLayout bound to a ViewPager of GuideMedicalPagerAdapter
 * fragments, under a toolbar with a search icon. The icon opens DiseaseSearchActivity and the back
 * button finishes the screen, and each of them logs an analytics event. onResume and onPause mark
 * the start and end of the page for MobclickAgent.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Description：TODO<导医导诊界面>
 */
public class GuideMedicalActivity extends BaseActivity2 {
    private TabLayout mTb;
    private ViewPager mVp;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_guide_medical;
    }

    @Override
    public void initView() {
        mTb = (TabLayout) findViewById(R.id.guide_medical_tablayout);
        mVp = (ViewPager) findViewById(R.id.guide_medical_viewpager);
        setToolbarTitle("导医导诊");
        setToolbarRightIvTitle(R.drawable.by_ic_search_main);
        // The adapter is set before setupWithViewPager, so the tabs take their titles from its
        // getPageTitle.
        initAdapter();
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        UmengStatisticsUtil.onEvent("Disease_back");
    }

    @Override
    public void onToolbarRightIvClick() {
        super.onToolbarRightIvClick();
        Intent intent = new Intent(mContext, DiseaseSearchActivity.class);
        intent.setFlags(2);
        startActivity(intent);
        UmengStatisticsUtil.onEvent("Disease_search");
    }

    public void initAdapter() {
        GuideMedicalPagerAdapter pagerAdapter = new GuideMedicalPagerAdapter(getSupportFragmentManager());
        mVp.setAdapter(pagerAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each stretch in which the screen is visible is
        // counted as one page visit.
        MobclickAgent.onPageStart("导医导诊");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("导医导诊");
    }
}
