/*
 * Serves fragments from the caller's list by position. The page count comes only from the fragment
 * list, and the title list is read at the same index.
 */
package com.quarador.android.byjk.plugins.poster.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 海报分类页:每个分类一个Fragment,标题为分类名称(两个列表下标一一对应)。
 */
public class PosterFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public PosterFragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's instance, not a new one. Both lists are held by reference, not
        // copied, so later changes by the caller show up on the next call.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list means no pages.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives a null title instead of throwing, e.g. three
        // fragments and two titles leave the third tab untitled.
        return mTitles != null && position < mTitles.size() ? mTitles.get(position) : null;
    }
}
