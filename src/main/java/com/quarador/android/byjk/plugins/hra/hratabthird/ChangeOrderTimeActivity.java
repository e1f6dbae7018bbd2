/*
 * Sets up the screen for changing a booking's time. It binds a tab strip and a CustomViewPager
 * from its layout, titles the toolbar and shows a right-hand save label in grey through
 * setToolbarRightTextTitleUnable. The toolbar back action closes the activity. Both presenter
 * callbacks take the response but leave the screen unchanged.
 */
package com.quarador.android.byjk.plugins.hra.hratabthird;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.CustomViewPager;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraPlacesPagerAdapter;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraServiceDetailContract;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraServiceDetailPresenter;
import com.quarador.android.byjk.plugins.hra.hratabfirst.OrderPlaceParentBean;
import com.quarador.common.base.BaseActivity2;

import java.util.ArrayList;
import java.util.List;

public class ChangeOrderTimeActivity extends BaseActivity2<HraServiceDetailPresenter> implements HraServiceDetailContract.View {

    private TabLayout mTb;
    private CustomViewPager mVp;
    private HraPlacesPagerAdapter pagerAdapter;
    private List<OrderPlaceParentBean> mParentBeanList=new ArrayList<>();

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_change_order_time;
    }

    @Override
    public void initView() {
        mTb = (TabLayout) findViewById(R.id.change_time_tablayout);
        mVp = (CustomViewPager) findViewById(R.id.change_time_viewpager);

        setToolbarTitle("修改预约时间");
        // The colour string is ARGB: FF is fully opaque and B3B3B3 is a light grey.
        setToolbarRightTextTitleUnable("保存",Color.parseColor("#FFB3B3B3"));
    }

    @Override
    public void refreshStoreData(EntityBean response) {

    }

    @Override
    public void refreshMachineData(EntityBean response) {

    }

    @Override
    public void onToolbarBackClick() {
        // Back from the toolbar simply finishes the activity, with nothing saved.
        finish();
    }
}
