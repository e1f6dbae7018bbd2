package com.quarador.android.byjk.plugins.hra;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Base of the booking pagers: pages are fragments that are removed when they leave the pager, so a
 * page reported as POSITION_NONE after notifyDataSetChanged is built again from getItem.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
