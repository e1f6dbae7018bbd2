/*
 * Feeds a two-page ViewPager with fragments the caller supplies: the intro fragment at position 0
 * and the catalogue fragment after it, each with a fixed tab title.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TrainDetailPagerAdapter extends FragmentPagerAdapter {

    private final TrainDetailIntroFragment mTrainDetailIntroFragment;
    private final TrainDetailCatalogueFragment mTrainDetailCatalogueFragment;

    public TrainDetailPagerAdapter(FragmentManager fm, TrainDetailIntroFragment mainFragment, TrainDetailCatalogueFragment findFragment) {
        super(fm);
        mTrainDetailIntroFragment = mainFragment;
        mTrainDetailCatalogueFragment = findFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The adapter returns the caller's instances rather than creating fragments, and every
        // position other than 0 maps to the catalogue fragment.
        return position == 0 ? mTrainDetailIntroFragment : mTrainDetailCatalogueFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "介绍" : "目录";
    }
}
