/*
 * Hosts the "my appointments" screen: a toolbar with a resource title, and tabs bound to a
 * ViewPager whose pages come from MineAppointPagerAdapter. The toolbar's navigation icon finishes
 * the host activity, and a search icon on the right opens HraSearchActivity with MINEAPPOINT set
 * as the intent flags. initView finds the views, sets the title, shows the search icon, attaches
 * the pager, then wires navigation.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.HraSearchActivity;
import com.quarador.common.base.BaseFragment;
import com.quarador.common.utils.AppUtil;

public class MineAppointFragment extends BaseFragment {


    /**
     * Value handed to HraSearchActivity through setFlags on the search intent.
     */
    public static final int MINEAPPOINT=0x02;

    private Toolbar mToolbar;
    private TabLayout mTb;
    private ViewPager mVp;
    private static final String TAG="MineAppointFragment";
    private RelativeLayout mRlToolbarrightiv;
    private ImageView mIvToolbarRightiv;

    @Override
    protected int getLayoutResourse(@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_mine_appoint;
    }

    @Override
    public void initView() {
        mToolbar = (Toolbar) mRootView.findViewById(R.id.byjk_toolbar);
        mTb = (TabLayout) mRootView.findViewById(R.id.mine_appoint_tablayout);
        mVp = (ViewPager) mRootView.findViewById(R.id.mine_appoint_viewpager);
        mRlToolbarrightiv = (RelativeLayout) mRootView.findViewById(R.id.bb_toolbar_right_rl);
        mIvToolbarRightiv = (ImageView) mRootView.findViewById(R.id.iv_toolbar_share);

        mToolbar.setTitle(AppUtil.getString(R.string.mine_appoint));


        setToolbarRightIvTitle(R.drawable.by_ic_search_main);
        initAdapter();
        initEvent();
    }

    public void initAdapter() {
        // Pages are managed by the host activity's support FragmentManager rather than this
        // fragment's child manager.
        MineAppointPagerAdapter pagerAdapter = new MineAppointPagerAdapter(mActivity.getSupportFragmentManager());
        mVp.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and paging in step.
        mTb.setupWithViewPager(mVp);
    }

    public void initEvent() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }


    /**
     * 在toolbar右侧添加搜索
     * @param id
     */
    public void setToolbarRightIvTitle(int id){
        mRlToolbarrightiv.setVisibility(View.VISIBLE);
        mIvToolbarRightiv.setVisibility(View.VISIBLE);
        mIvToolbarRightiv.setImageResource(id);
        mRlToolbarrightiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, HraSearchActivity.class);
                // setFlags replaces all flags on the intent with this single value.
                intent.setFlags(MINEAPPOINT);
                startActivity(intent);
            }
        });
    }

}
