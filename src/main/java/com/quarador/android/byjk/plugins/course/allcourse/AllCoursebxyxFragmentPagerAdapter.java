/*
 * Supplies one tab per category to a ViewPager, each backed by a new fragment that receives its
 * category under "assortmenttypekey". Category "-1" gets a TrainPlanDetailFragment and every other
 * category an AllCoursebxyxDetailFragment, and the tab title is the category name.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.android.byjk.model.AllCourseParentBean;

import java.util.ArrayList;
import java.util.List;

public class AllCoursebxyxFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<AllCourseParentBean> mParentList = new ArrayList<>();
    /**
     * Holds only the most recently created fragment; getItem makes a new instance on each call.
     */
    private Fragment fragment;

    public AllCoursebxyxFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Copies the entries into its own list, so later changes to the caller's list do not reach the
     * adapter until setData is called again.
     */
    public void setData(List<AllCourseParentBean> parentList) {
        mParentList.clear();
        mParentList.addAll(parentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {

        String assortmenttype = mParentList.get(position).getAssortmenttype();
        if("-1".equals(assortmenttype)){
            fragment = new TrainPlanDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("assortmenttypekey", mParentList.get(position).getAssortmenttype());
            fragment.setArguments(bundle);
        }else{
            fragment = new AllCoursebxyxDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("assortmenttypekey", mParentList.get(position).getAssortmenttype());
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return mParentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AllCourseParentBean allCourseParentBean = mParentList.get(position);
        String assortmentname = allCourseParentBean.getAssortmentname();
        return assortmentname;
    }
}
