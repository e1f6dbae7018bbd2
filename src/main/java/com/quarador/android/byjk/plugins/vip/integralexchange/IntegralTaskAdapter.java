/*
 * Supplies the two pages of the points task pager: position 0 is the daily task page and position
 * 1 the basic task page. Each page is an IntegralTaskFragment that receives its URL and page
 * marker through arguments. The URLs are fixed when the adapter is built, and getPageTitle gives
 * the tab names.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.common.utils.UmengStatisticsUtil;

public class IntegralTaskAdapter extends FragmentPagerAdapter {

    private final String mDailyUrl;
    private final String mBasicUrl;

    public IntegralTaskAdapter(FragmentManager fm, String daily_url, String basic_url) {
        super(fm);
        mDailyUrl = daily_url;
        mBasicUrl = basic_url;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
        // that position yet. So the analytics event below fires when a page is first created, not
        // on every swipe.
        Fragment mFragment = null;

        IntegralTaskFragment fragment = new IntegralTaskFragment();
        Bundle bundle = new Bundle();


        switch (position) {
            case 0:

                bundle.putString(IntegralTaskFragment.URL, mDailyUrl);
                bundle.putString(IntegralTaskFragment.CURRENT_PAGE, IntegralTaskFragment.DAILY_TASK);
                //友盟
                UmengStatisticsUtil.onEvent("Integral_daytask");
                break;

            case 1:
                bundle.putString(IntegralTaskFragment.URL, mBasicUrl);
                bundle.putString(IntegralTaskFragment.CURRENT_PAGE, IntegralTaskFragment.BASIC_TASK);
                //友盟
                UmengStatisticsUtil.onEvent("Integral_basictask");
                break;

        }
        // Arguments are set before the fragment is returned, so they are in place when it is
        // attached.
        fragment.setArguments(bundle);
        mFragment = fragment;
        return mFragment;

    }


    @Override
    public int getCount() {
        // The count is fixed at two, so getItem and getPageTitle are asked only for positions 0
        // and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = null;
        switch (position) {
            case 0:
                title = "每日任务";

                break;
            case 1:
                title = "基础任务";
                break;
        }


        return title;
    }


}
