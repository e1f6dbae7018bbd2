/*
 * Builds a fresh detail fragment for each tab and hands it its order state in the argument bundle
 * under the fragment's ORDERSTATE key. STATES supplies the page count and the tab titles, so the
 * two always match.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quarador.android.byjk.plugins.hra.BaseFragmentPagerAdapter;

/**
 * The two tabs of my appointments, "待检测" and "已检测"; each page lists the orders in that state.
 */
public class MineAppointPagerAdapter extends BaseFragmentPagerAdapter {

    /**
     * Shared with the search adapter in this package. Entry order fixes the tab positions, and
     * getItem and getPageTitle index it directly, so any position outside 0..1 throws.
     */
    static final String[] STATES = {"待检测", "已检测"};

    public MineAppointPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        MineAppointDetailFragment fragment = new MineAppointDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MineAppointDetailFragment.ORDERSTATE, STATES[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return STATES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return STATES[position];
    }
}
