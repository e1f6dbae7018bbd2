/*
 * Shows every course category as a tab over a pager of course-list pages, each page keyed by its
 * category id. The presenter delivers the category array to getAllCourseData, which builds
 * parallel title and id lists for the pager adapter, or shows the empty view in place of tabs and
 * pager when the array is null. The "moduletype" extra read in initView chooses which tab starts
 * selected, so it must be read before the category result arrives.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 【新版】全部课程展示界面
 */

public class NewAllCourseActivity extends BaseActivity2<NewAllCoursePresenter> implements NewAllCourseContract.View {
    private static final String TAG = "NewAllCourseActivity";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Index of the category whose type matches the intent extra; stays -1 when nothing matches,
     * and a later match overwrites an earlier one.
     */
    private int currentPosition = -1;
    private String mModuleType;
    private RelativeLayout mRlCourseNull;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_new_allcourse;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics page span that onPause closes under the same page name.
        MobclickAgent.onPageStart("全部课程");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("全部课程");
    }
    @Override
    public void initView() {
        setToolbarTitle("全部课程");
        mRlCourseNull = (RelativeLayout) findViewById(R.id.rl_new_all_course_null);
        mTabLayout = (TabLayout) findViewById(R.id.new_all_course_tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.new_all_course_view_pager);
        initData();
    }

    private void initData() {
        mModuleType = getIntent().getStringExtra("moduletype");
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void getAllCourseData(EntityBean[] resultBeans) {
        // Titles and ids share indexes, so tab i shows titlesList[i] and its page loads the course
        // list for idsList[i].
        List<String> titlesList = new ArrayList<>();
        List<String> idsList = new ArrayList<>();
        if (resultBeans != null) {
            for (int i = 0; i < resultBeans.length; i++) {
                EntityBean resultBean = resultBeans[i];
                String moudlename = resultBean.getString("moudlename");
                String moudletype = resultBean.getString("moudletype");
                if (!TextUtils.isEmpty(mModuleType)) {
                    if (mModuleType.equals(moudletype)) {
                        currentPosition = i;
                    }
                }
                titlesList.add(moudlename);
                String id = resultBean.getString("id");
                idsList.add(id);
            }
            NewAllCourseFragmentAdapter newAllCourseFragmentAdapter = new NewAllCourseFragmentAdapter(getSupportFragmentManager());
            newAllCourseFragmentAdapter.setData(titlesList, idsList);
            mViewPager.setAdapter(newAllCourseFragmentAdapter);
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            mRlCourseNull.setVisibility(android.view.View.VISIBLE);
            mTabLayout.setVisibility(android.view.View.GONE);
            mViewPager.setVisibility(android.view.View.GONE);
        }
        // With currentPosition still -1, or with no tabs added, getTabAt yields null and the
        // default tab stays selected. Example: an extra of "3" that matches the element at index 2
        // selects the third tab.
        TabLayout.Tab tabAt = mTabLayout.getTabAt(currentPosition);
        if (tabAt != null) {
            tabAt.select();
        }
    }
}
