/*
 * Hosts a tabbed screen of background wall categories. The presenter loads the categories and
 * hands them to initAdapter, which builds one pager page per category and links the tabs to the
 * pager. The activity also listens on the default EventBus for ChangeWallEvent, which a detail
 * page posts after a change succeeds, and then closes itself. It registers for events in initView
 * and unregisters in onDestroy.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeSeniorWallActivity extends BaseActivity2<ChangeSeniorWallPresenter> implements ChangeSeniorWallContract.View {

    private TabLayout mTb;
    private ViewPager mVp;
    private List<BackGroundWallBean> mParentBeanList = new ArrayList<BackGroundWallBean>();

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_senior_wall;
    }

    @Override
    public void initView() {
        mTb = (TabLayout) findViewById(R.id.change_wall_tab);
        mVp = (ViewPager) findViewById(R.id.change_wall_vp);
        setToolbarTitle(AppUtil.getString(R.string.change_background));
        EventBus.getDefault().register(this);
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }

    @Override
    public void initAdapter(List<BackGroundWallBean> parentList) {
        // The adapter gets the activity's own list, emptied and refilled on each call so that
        // categories from an earlier call are not kept.
        mParentBeanList.clear();
        mParentBeanList.addAll(parentList);
        ChangeSeniorPagerAdapter pagerAdapter = new ChangeSeniorPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setData(mParentBeanList);
        mVp.setAdapter(pagerAdapter);
        // Must follow setAdapter, because setupWithViewPager builds its tabs from the pager's
        // current adapter.
        mTb.setupWithViewPager(mVp);
    }

    @Override
    public boolean isFragmentActivity() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSkin(ChangeWallEvent event){
        boolean refresh = event.isRefresh();
        if(refresh){
            mPresenter.getSeniorWallData();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
