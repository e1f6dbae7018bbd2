/*
 * Supplies the three tabs of the score screen: getItem builds a new MyIntegralFragment whose PAGE
 * argument names the tab, and getPageTitle returns that tab's title. Positions 0, 1 and 2 mean
 * all, expenditure and income in both switches, so the two switches must stay in step with each
 * other and with getCount.
 */
package com.quarador.android.byjk.plugins.vip.myintegral;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class MyIntegralPagerAdapter extends FragmentPagerAdapter {

    MyIntegralPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        MyIntegralFragment fragment = new MyIntegralFragment();
        Bundle bundle = new Bundle();
        String page =  null;
        switch (position) {
        case 0:
            page = MyIntegralFragment.PAGE_ALL;
            break;
        case 1:
            page = MyIntegralFragment.PAGE_EXPEND;
            break;
        case 2:
            page = MyIntegralFragment.PAGE_INCOME;
            break;
        // Positions outside 0..2 are not expected, since getCount returns 3.
        default:
            break;
        }
        bundle.putString(MyIntegralFragment.PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem and getPageTitle.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;
        switch (position) {
        case 0:
            title = "全部";
            break;
        case 1:
            title = "支出";
            break;
        case 2:
            title = "收入";
            break;
        default:
            break;
        }
        return title;
    }
}
