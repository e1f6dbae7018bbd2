/*
 * Supplies one MyCourseDetailFragment per course category to a ViewPager, titled with the category
 * name. setData replaces the category list and notifies the pager. Because getItemPosition reports
 * every page as gone, the pager rebuilds all pages, while getItemId ties each fragment to its
 * category id rather than to its position.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarador.android.byjk.model.AllCourseParentBean;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<AllCourseParentBean> mParentList = new ArrayList<>();

    public MyCourseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<AllCourseParentBean> parentList) {
        mParentList.clear();
        // addAll copies the elements, so later changes to the caller's list do not reach the
        // adapter until setData is called again.
        mParentList.addAll(parentList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the item id (the
        // category's id, see getItemId). The bundle keys are the arguments the detail fragment
        // receives.
        MyCourseDetailFragment fragment = new MyCourseDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mTraintype", mParentList.get(position).getAssortmenttype());
        bundle.putString("id", mParentList.get(position).getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mParentList.size();
    }

    @Override
    public long getItemId(int position) {
        String id = mParentList.get(position).getId();
        // The id's hash becomes the item id, for example id "12" gives 49*31+50 = 1569; a null id
        // falls back to the position, for example 3.
        return id == null ? position : id.hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and reinstantiate every page on notifyDataSetChanged,
        // so titles and arguments follow the new list.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        AllCourseParentBean allCourseParentBean = mParentList.get(position);
        String assortmentname = allCourseParentBean.getAssortmentname();
        return assortmentname;
    }
}
