/*
 * Feeds a view pager one HraPlacesFragment per date in the list given to setData, titling each tab
 * with that date's newDate. Each getItem call builds a new fragment carrying its
 * OrderPlaceParentBean as an argument.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.quarador.android.byjk.plugins.hra.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HraPlacesPagerAdapter extends BaseFragmentPagerAdapter {


    private List<OrderPlaceParentBean> mParentList = new ArrayList<>();

    public HraPlacesPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Copies the list, so the caller's list can change without affecting the pages until the next
     * setData.
     */
    public void setData(List<OrderPlaceParentBean> parentList) {
        mParentList.clear();
        mParentList.addAll(parentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        HraPlacesFragment fragment = new HraPlacesFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HraPlacesFragment.HRAPLACEFAGMENT, mParentList.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mParentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        OrderPlaceParentBean orderPlaceParentBean = mParentList.get(position);
        String placeDate = orderPlaceParentBean.getNewDate();
        return placeDate;
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment whose tag is not among the values in tags is reported as POSITION_NONE, so
        // notifyDataSetChanged removes it and the pager builds a replacement through getItem.
        return tags.indexOfValue(fragment.getTag()) > -1 ? super.getItemPosition(object) : POSITION_NONE;
    }

    protected SparseArray<String> tags = new SparseArray<String>();
}
