/*
 * Shows the course categories of one module as tabs over a ViewPager, one page per category.
 * startInstance passes the module id and title as extras. initView registers for EventBus events,
 * reads the extras, sets the title and asks AllCoursebxyxPresenter for categories, which come back
 * through initAdapter. Tab selections are logged with UmengStatisticsUtil, and payment or course
 * events can close the screen.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseParentBean;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseEvent;
import com.quarador.android.byjk.plugins.main.MainActivity;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.eventbean.PayEventBean;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllCoursebyxtActivity extends BaseActivity2<AllCoursebxyxPresenter> implements AllCoursebxyxContract.View {
    //所有课程中心
    private TabLayout mTb;
    private ViewPager mVp;
    private List<AllCourseParentBean> mParentBeanList = new ArrayList<>();
    private RelativeLayout mRlempty;

    /**
     * Both extras go in one bundle; getExtraDatas reads them back by the same "id" and "name"
     * keys.
     */
    public static void startInstance(Context context, String id, String name) {
        Intent intent = new Intent(context, AllCoursebyxtActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_allcoursebxyx;
    }

    @Override
    public void initView() {
        // Paired with the unregister in onDestroy, so the subscriber methods below receive events
        // only while the activity is alive.
        EventBus.getDefault().register(this);
        mTb = (TabLayout) findViewById(R.id.allcoursebxyx_second_tablayout);
        mVp = (ViewPager) findViewById(R.id.allcoursebxyx_second_viewpager);
        mRlempty = (RelativeLayout) findViewById(R.id.allcoursebxyx_second_empty_rl);
        // Logs the event for the first tab up front; later tab changes are logged through
        // onPageSelected.
        UmengStatisticsUtil.onEvent("ins_physic_system1");
        getExtraDatas();


    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    private void getExtraDatas() {
        Bundle extras = getIntent().getExtras();
        // Without extras, no title is set and no request is made, so the screen stays without
        // tabs.
        if (extras != null) {
            String id = extras.getString("id");
            String name = extras.getString("name");
            setToolbarTitle(name);
            //获取排序
            mPresenter.initData(id);
        }
    }


    @Override
    public void initAdapter(List<AllCourseParentBean> parentList) {
        mParentBeanList.clear();
        // The local list is cleared in both branches. An empty reply only reveals the empty
        // layout, while a non-empty one builds a new pager adapter and links it to the tabs.
        if (parentList.size() == 0) {
            mRlempty.setVisibility(View.VISIBLE);
        } else {
            mParentBeanList.addAll(parentList);
            AllCoursebxyxFragmentPagerAdapter pagerAdapter = new AllCoursebxyxFragmentPagerAdapter(getSupportFragmentManager());
            //存tablayout的头和fragment
            pagerAdapter.setData(mParentBeanList);
            //给viewpager添加适配器
            mVp.setAdapter(pagerAdapter);
            //tablayout与viewpager关联
            mTb.setupWithViewPager(mVp);
            mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page indexes start at 0 while event names start at 1, so position 0 logs
                    // "ins_physic_system1" and position 2 logs "ins_physic_system3".
                    UmengStatisticsUtil.onEvent("ins_physic_system" + ((position) + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPayResult(PayEventBean bean) {
        // Closes this screen when a payment event asks for it.
        if (bean.isClosePage()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closePage(CourseEvent bean) {
        // A closing course event also switches MainActivity to page 1056 after finishing.
        if (bean.isClose()) {
            finish();
            MainActivity.choosePage(1056);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
