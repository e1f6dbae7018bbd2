/*
 * Supplies one ChangeSeniorWallDeatilFragment page per BackGroundWallBean, titled with that bean's
 * area name. setData copies the given list and notifies the pager.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ChangeSeniorPagerAdapter extends FragmentPagerAdapter {
    private List<BackGroundWallBean> mParentList = new ArrayList<>();

    public ChangeSeniorPagerAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    /**
     * Copies the list, so later changes to parentList do not affect the pages until setData is
     * called again.
     */
    public void setData(List<BackGroundWallBean> parentList) {
        mParentList.clear();
        mParentList.addAll(parentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Each page gets a new fragment whose only argument is the bean id, stored under
        // "backgroundid".
        ChangeSeniorWallDeatilFragment fragment = new ChangeSeniorWallDeatilFragment();
        Bundle bundle = new Bundle();
        bundle.putString("backgroundid", mParentList.get(position).getId());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return mParentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BackGroundWallBean allCourseParentBean = mParentList.get(position);
        String assortmentname = allCourseParentBean.getAreaname();
        return assortmentname;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // A NullPointerException thrown by the base finishUpdate is caught and ignored; any other
        // exception still propagates.
        try {
            super.finishUpdate(container);
        } catch (NullPointerException e){

        }
    }
}
