/*
 * Pager adapter that creates one NewAllCourseFragment per category and passes that category's id
 * in its arguments, while the titles label the tabs. setData should receive two lists of equal
 * length, because getCount follows titles while getItem indexes ids.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 【新版】全部课程界面：fragment的viewpager的适配器
 */

public class NewAllCourseFragmentAdapter extends FragmentPagerAdapter {
    private static final String TAG = "NewAllCourseFragmentAda";
    private List<String> titles;
    private List<String> ids;

    public NewAllCourseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> titles, List<String> ids) {
        this.titles = titles;
        this.ids = ids;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so
        // each page is built here once per fragment manager.
        NewAllCourseFragment newAllCourseFragment = new NewAllCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NewAllCourseFragment.ALLCOURSEITEMMOUDLEID, ids.get(position));
        newAllCourseFragment.setArguments(bundle);
        newAllCourseFragment.setUserVisibleHint(true);
        return newAllCourseFragment;
    }

    @Override
    public int getCount() {
        // Null or empty titles yield zero pages.
        if (titles != null && titles.size() > 0) {
            return titles.size();
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
