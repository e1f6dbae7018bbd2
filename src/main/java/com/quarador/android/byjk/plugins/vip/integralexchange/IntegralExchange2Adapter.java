/*
 * Supplies the two fixed pages of IntegralExchange2Activity. Position 0 builds a new background
 * fragment, and any other position builds a medal fragment.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class IntegralExchange2Adapter extends FragmentPagerAdapter {


    public IntegralExchange2Adapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new IExchangezyxbgFragment() : new IExchangezyxxzFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 return null.
        String title = null;
        switch (position) {
            case 0:
                title = "展业秀背景";
                break;
            case 1:
                title = "展业秀勋章";
                break;
        }
        return title;
    }
}
