/*
 * Supplies two pages and their tab titles to a ViewPager, in one of two modes fixed by the type
 * passed to the constructor. For mConFrag the pages are the newest and recommended question lists;
 * any other type gives the news-top and health pages. Each fragment is created on first request
 * and kept in a public field, so the hosting activity can reach it later, as QuestionsActivity
 * does with mNewComFragment.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.android.byjk.plugins.tabfirst.revision.fragment.HealthyFragment;
import com.quarador.android.byjk.plugins.tabfirst.revision.fragment.InsNewTopFragment;
import com.quarador.android.byjk.plugins.tabfirst.revision.fragment.NewComFragment;
import com.quarador.android.byjk.plugins.tabfirst.revision.fragment.RecComFragment;
import com.quarador.common.base.BaseFragment;

/**
 * 功能描述：保险动态适配器
 */
public class HomeFragAdapter extends FragmentPagerAdapter {

    /**
     * Two pages per type: news and health for mInsFrag, newest and recommended questions for mConFrag.
     */
    private final int mCount = 2;
    private String title = "保险动态";
    public static final int mInsFrag = 0;//保险动态编号
    public static final int mConFrag = 1;//保险问答编号
    /**
     * Set once in the constructor; getPageTitle and getFragment branch on it the same way, so each
     * title stays paired with its page.
     */
    private int mType = 0;
    public InsNewTopFragment mInsNewTopFragment;
    public RecComFragment mRecComFragment;//保险理赔评论fragment
    public HealthyFragment mHealthyFragment;//健康管理fragment
    public NewComFragment mNewComFragment;//最新评论fragment


    public HomeFragAdapter(FragmentManager fm, int type) {
        super(fm);
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold
        // the fragment for that position.
        return getFragment(position);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (mType == mConFrag) {
            return position == 0 ? "最新评论" : "保险理赔评论";
        }
        return position == 0 ? title : "健康管理";
    }


    private BaseFragment getFragment(int position) {
        if (mType == mConFrag) {
            return position == 0 ? createNewComFragment() : createReComFragment();
        }
        return position == 0 ? createInsTopFragment() : createHealthyFragment();
    }


    private BaseFragment createInsTopFragment() {
        // Created lazily and cached, so every later call returns the same instance; the other
        // three create methods follow the same pattern.
        if (mInsNewTopFragment == null) {
            mInsNewTopFragment = new InsNewTopFragment();
        }
        return mInsNewTopFragment;
    }

    private BaseFragment createHealthyFragment() {
        if (mHealthyFragment == null) {
            mHealthyFragment = new HealthyFragment();
        }
        return mHealthyFragment;
    }

    private BaseFragment createNewComFragment() {
        if (mNewComFragment == null) {
            mNewComFragment = new NewComFragment();
        }
        return mNewComFragment;
    }

    private BaseFragment createReComFragment() {
        if (mRecComFragment == null) {
            mRecComFragment = new RecComFragment();
        }
        return mRecComFragment;
    }

    public void release() {

    }
}
