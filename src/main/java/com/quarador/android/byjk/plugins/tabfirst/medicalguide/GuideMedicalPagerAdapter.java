/*
 * Supplies the two medical-guide tabs, a cancer and a non-cancer disease fragment, with titles
 * read from string resources when the adapter is built.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

public class GuideMedicalPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{AppUtil.getString(R.string.disease_cancer)
            , AppUtil.getString(R.string.disease_noncancer)};
    /**
     * Holds the fragment most recently created by getItem.
     */
    private Fragment fragment;

    public GuideMedicalPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // The fragment is chosen by comparing the title at this position with each resource
        // string, so the order of mTitles decides which tab is which. Each creation also logs an
        // analytics event. FragmentPagerAdapter calls getItem only when it has no fragment yet for
        // that position.
        if (AppUtil.getString(R.string.disease_cancer).equals(mTitles[position])) {
            fragment = new CancerDiseaseFragment();
            UmengStatisticsUtil.onEvent("Disease_cancer");
        } else if (AppUtil.getString(R.string.disease_noncancer).equals(mTitles[position])) {
            fragment = new NonCancerDiseaseFragment();
            UmengStatisticsUtil.onEvent("Disease_Ncancer");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
