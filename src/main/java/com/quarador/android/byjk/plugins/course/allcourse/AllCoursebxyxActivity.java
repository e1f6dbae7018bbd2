/*
 * Shows a course catalogue as one tab per parent category. initView binds the views, sets the
 * toolbar title, asks the presenter for data and logs the first tab's analytics event. The
 * presenter answers through initAdapter. If the list is empty, initAdapter shows the empty view.
 * Otherwise it builds a fragment pager over a copy of the list and links the tab strip to it.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class AllCoursebxyxActivity extends BaseActivity2<AllCoursebxyxPresenter> implements AllCoursebxyxContract.View {
    private TabLayout mTb;
    private ViewPager mVp;
    private RelativeLayout mRlempty;
    private List<AllCourseParentBean> mParentBeanList = new ArrayList<>();


    @Override
    public boolean isFragmentActivity() {
        return true;
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_allcoursebxyx;
    }

    @Override
    public void initView() {
        mTb = (TabLayout) findViewById(R.id.allcoursebxyx_second_tablayout);
        mVp = (ViewPager) findViewById(R.id.allcoursebxyx_second_viewpager);
        mRlempty = (RelativeLayout) findViewById(R.id.allcoursebxyx_second_empty_rl);
        setToolbarTitle("保险医学");
        mPresenter.getBxyxData();
        // Event number 1 is logged up front because ViewPager calls onPageSelected only when the
        // page changes, not for the first page shown.
        UmengStatisticsUtil.onEvent("ins_physic_system1");
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void initAdapter(List<AllCourseParentBean> parentList) {
        // Clearing first makes a repeat call replace the stored list rather than append to it. A
        // null parentList would throw at size().
        mParentBeanList.clear();
        if(parentList.size() == 0){
            mRlempty.setVisibility(View.VISIBLE);
        }else{
            mParentBeanList.addAll(parentList);
            // A new pager adapter is built on the support FragmentManager. setupWithViewPager then
            // creates one tab per page, taking the titles from that adapter.
            AllCoursebxyxFragmentPagerAdapter pagerAdapter = new AllCoursebxyxFragmentPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setData(mParentBeanList);
            mVp.setAdapter(pagerAdapter);
            mTb.setupWithViewPager(mVp);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Event names count from 1, so selecting position 2 logs ins_physic_system3.
                @Override
                public void onPageSelected(int position) {
                    //友盟统计
                    UmengStatisticsUtil.onEvent("ins_physic_system"+(position+1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

    }

}
