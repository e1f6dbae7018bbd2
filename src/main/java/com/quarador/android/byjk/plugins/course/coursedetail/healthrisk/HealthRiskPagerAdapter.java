/*
 * Supplies the two fragments it is given to a ViewPager, with page 0 as the intro and page 1 as
 * the catalogue, and gives the titles a TabLayout shows. The fragments are created by the caller
 * and kept, so getItem returns those same instances.
 */
package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue.HealthRiskCatalogueFragment;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.intro.HealthRiskIntroFragment;

public class HealthRiskPagerAdapter extends FragmentPagerAdapter {

    private final HealthRiskIntroFragment mHealthRiskIntroFragment;
    private final HealthRiskCatalogueFragment mHealthRiskCatalogueFragment;

    public HealthRiskPagerAdapter(FragmentManager fm, HealthRiskIntroFragment healthRiskIntroFragment, HealthRiskCatalogueFragment healthRiskCatalogueFragment) {
        super(fm);
        mHealthRiskIntroFragment = healthRiskIntroFragment;
        mHealthRiskCatalogueFragment = healthRiskCatalogueFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount keeps positions at 0 or 1; any position other than 0 returns the catalogue.
        return position == 0 ? mHealthRiskIntroFragment : mHealthRiskCatalogueFragment;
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
