/*
 * Feeds a view pager with pages from a fragment list that the caller builds, in list order. The
 * reference is kept as given, not copied.
 */
package com.solmera.app.log;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 日志页的两个分页（http 日志、自定义日志）
 */
public class LogAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public LogAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager does not ask getItem for any position.
        return mFragments == null ? 0 : mFragments.size();
    }
}
