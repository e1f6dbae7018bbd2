/*
 * Hosts the user's course categories as tabs over a ViewPager. The presenter sends the categories
 * to initAdapter, which builds a fresh pager adapter and binds the tabs to it, or calls
 * showEmptyPage to hide the tabs and pager. EventBus subscriptions are registered in initView and
 * removed in onDestroy. While registered, they reload data after course-detail changes, reveal the
 * tab line and close the page on request.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.event.CourseDetailEvent;
import com.quarador.android.byjk.event.TabLineShowEvent;
import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseEvent;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCourseActivity extends BaseActivity2<MyCoursePresenter> implements MyCourseContract.View {
    private TabLayout mTb;
    private ViewPager mVp;
    private List<AllCourseParentBean> mParentBeanList = new ArrayList<>();
    private View mTabLine;
    private RelativeLayout mRltabbg;
    private TextView mTvEmpty;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.by_activity_mycourse;
    }

    @Override
    public void initView() {
        mTb = (TabLayout) findViewById(R.id.mycourse_tablayout);
        mVp = (ViewPager) findViewById(R.id.mycourse_viewpager);
        mTabLine = findViewById(R.id.mycourse_tab_line);
        mRltabbg = (RelativeLayout) findViewById(R.id.mycourse_tab_rl);
        mToolbar.setTitle("我的课程");
        mTvEmpty = (TextView) findViewById(R.id.mycourse_empty_tv);
        // Paired with the unregister in onDestroy; without it the bus would keep delivering events
        // to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
        // finish only schedules closing, so this analytics event is still sent.
        UmengStatisticsUtil.onEvent("Study_mycourse_return");
    }

    @Override
    public void reload() {
        super.reload();
        // reload restarts the presenter through init, while course events below only call getData.
        mPresenter.init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toEventResult(CourseDetailEvent event) {
        // Any one of the four conditions triggers a refetch. For example, an event that only
        // carries a course position still calls getData.
        if (event != null && (event.isUpdateCoursePraxis() || event.isCourseBuyStatus()
                || event.isRefreshDetail() || event.getCoursePosition() != null)) {
            mPresenter.getData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toTabLineShowEvent(TabLineShowEvent event) {
        mTabLine.setVisibility(View.VISIBLE);
        // Shows the tab line together with a white background behind the tabs.
        mRltabbg.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initAdapter(List<AllCourseParentBean> parentList) {
        // Copies the incoming list into the field, so the pager adapter works on this activity's
        // own list.
        mParentBeanList.clear();
        mParentBeanList.addAll(parentList);
        // Categories after an empty load undo showEmptyPage.
        if (parentList.size() > 0) {
            mTvEmpty.setVisibility(View.GONE);
            mRltabbg.setVisibility(View.VISIBLE);
            mVp.setVisibility(View.VISIBLE);
        }
        // Each call builds a new pager adapter, and setupWithViewPager rebuilds the tabs from it.
        // A second load therefore replaces all pages and tabs instead of merging them.
        MyCourseFragmentPagerAdapter pagerAdapter = new MyCourseFragmentPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mParentBeanList);
        mVp.setAdapter(pagerAdapter);
        mTb.setupWithViewPager(mVp);
    }

    @Override
    public void showEmptyPage() {
        mTvEmpty.setVisibility(View.VISIBLE);
        mRltabbg.setVisibility(View.GONE);
        mVp.setVisibility(View.GONE);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(CourseEvent bean) {
        // A CourseEvent whose isClose is false is ignored.
        if (bean.isClose()) {
            finish();
            // After finishing, asks MainActivity to select page 1056.
            MainActivity.choosePage(1056);
        }
    }

}
