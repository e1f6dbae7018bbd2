package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.quarador.android.byjk.plugins.hra.BaseFragmentPagerAdapter;

/**
 * The search result tabs "待检测" and "已检测"; each page searches the orders in that state for the
 * keyword kept in Control.
 */
public class OrderSearchPagerAdapter extends BaseFragmentPagerAdapter {

    public OrderSearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        OrderSearchDetailFragment fragment = new OrderSearchDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(OrderSearchDetailFragment.ORDERSEARCHSTATE, MineAppointPagerAdapter.STATES[position]);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return MineAppointPagerAdapter.STATES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return MineAppointPagerAdapter.STATES[position];
    }
}
