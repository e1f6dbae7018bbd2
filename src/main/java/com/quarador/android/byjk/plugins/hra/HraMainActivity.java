/*
 * Hosts three fragments in one container and switches between them from a bottom TabLayout by
 * showing one fragment and hiding the other two. On a fresh start the fragments are created and
 * added once, and on recreation they are looked up again by their class-name tags. initView builds
 * the fragments, then the tabs, then registers this class as tab listener, and finally selects the
 * tab named by the launching intent's "page" extra. onTabSelected maps tab positions 0, 1 and 2 to
 * the order, appointment and endorse fragments.
 */
package com.quarador.android.byjk.plugins.hra;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.hra.hratabfirst.HraOrderFragment;
import com.quarador.android.byjk.plugins.hra.hratabsecond.MineAppointFragment;
import com.quarador.android.byjk.plugins.hra.hratabthird.MineEndorseFragment;
import com.quarador.common.base.BaseActivity2;

public class HraMainActivity extends BaseActivity2 implements TabLayout.OnTabSelectedListener {
    private FragmentManager mSupportFragmentManager;
    private HraOrderFragment mHraOrderFragment;
    private MineAppointFragment mSecondFragment;
    private MineEndorseFragment mEndorseFragment;
    /**
     * Titles and icons are paired by index with each other and with the fragments in
     * onTabSelected, so both arrays must keep the same length and order.
     */
    private final int[] mTab_titles = {R.string.hra_order, R.string.mine_order, R.string.mine_endorse};
    private final int[] mTab_images = {R.drawable.selector_hra_order, R.drawable.selector_mine_order, R.drawable.selector_mine_endorse};
    private TabLayout mTb;
    private FrameLayout mFl;
    private Bundle mBundle;
    private int flags;
    private static final String ISFIRST = "isfirst";
    private long mExitTime;
    /**
     * Tab index to select on start; it stays 0 unless the intent carries a "page" extra.
     */
    private int mSelectPage = 0;

    /**
     * @param activity 上下文
     * @param page     传入的选择页面
     * @describe 打开页面并选中指定的标签页
     */
    public static void pushActivity(Context activity, int page) {
        Intent mIntent = new Intent(activity, HraMainActivity.class);
        Bundle bundle = new Bundle();
        // For page 2, getIntentDatas stores 2, and choosePage then selects the third tab, which
        // shows mEndorseFragment.
        bundle.putInt("page", page);
        mIntent.putExtras(bundle);
        activity.startActivity(mIntent);
    }

    public void getIntentDatas() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so extras without "page" fall back to the
            // first tab.
            mSelectPage = extras.getInt("page");
        }
    }

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        // Kept only so initFragment can tell a fresh start (null) from a recreation with saved
        // state.
        mBundle = savedInstanceState;
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mFl = (FrameLayout) findViewById(R.id.main_container);
        mTb = (TabLayout) findViewById(R.id.main_tablayout);
        setToolbarVisible(false);

        // Fragments must exist before any tab can be selected, because onTabSelected uses them
        // directly.
        initFragment();
        setTabs();
        initAdapter();
        getIntentDatas();
        // This runs after the listener is registered, so selecting a tab other than 0 fires
        // onTabSelected and swaps the fragment. Tab 0 is already selected by addTab and its
        // fragment is already shown.
        choosePage();
    }

    @Override
    public void onToolbarBackClick() {

    }

    private void choosePage() {
        // An index outside 0..2 yields null, so the first tab stays selected.
        TabLayout.Tab tabAt = mTb.getTabAt(mSelectPage);
        if (tabAt != null) {
            tabAt.select();
        }
    }


    private void initFragment() {
        mSupportFragmentManager = getSupportFragmentManager();
        // Reusing the restored fragments by tag keeps a second set of instances from being stacked
        // in the same container.
        if (mBundle != null) {
            mHraOrderFragment = (HraOrderFragment) mSupportFragmentManager.findFragmentByTag(HraOrderFragment.class.getName());
            mSecondFragment = (MineAppointFragment) mSupportFragmentManager.findFragmentByTag(MineAppointFragment.class.getName());
            mEndorseFragment = (MineEndorseFragment) mSupportFragmentManager.findFragmentByTag(MineEndorseFragment.class.getName());
            // The first fragment is always shown here, and choosePage then switches to the
            // requested page.
            mSupportFragmentManager.beginTransaction().show(mHraOrderFragment).hide(mSecondFragment).hide(mEndorseFragment).commit();
        } else {
            mHraOrderFragment = new HraOrderFragment();
            mSecondFragment = new MineAppointFragment();
            mEndorseFragment = new MineEndorseFragment();
            // All three fragments are added once with their class names as tags, and only the
            // first is left visible.
            mSupportFragmentManager.beginTransaction().add(R.id.main_container, mHraOrderFragment, HraOrderFragment.class.getName())
                    .add(R.id.main_container, mSecondFragment, MineAppointFragment.class.getName())
                    .add(R.id.main_container, mEndorseFragment, MineEndorseFragment.class.getName())
                    .hide(mSecondFragment).hide(mEndorseFragment).commit();
        }
    }

    private void setTabs() {
        // The loop runs over mTab_images.length and indexes mTab_titles with the same i.
        for (int i = 0; i < mTab_images.length; i++) {
            TabLayout.Tab tab = mTb.newTab();
            View tabview = View.inflate(this, R.layout.tab_main, null);
            tab.setCustomView(tabview);
            TextView tvTab = (TextView) tabview.findViewById(R.id.tv_tab);
            tvTab.setText(mTab_titles[i]);
            ImageView ivTab = (ImageView) tabview.findViewById(R.id.img_tab);
            ivTab.setImageResource(mTab_images[i]);
            mTb.addTab(tab);
        }
    }


    private void initAdapter() {
        mTb.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // Positions other than 0 to 2 fall through without changing the visible fragment.
        switch (position) {
            case 0:
                mSupportFragmentManager.beginTransaction().show(mHraOrderFragment).hide(mSecondFragment).hide(mEndorseFragment).commit();
                break;
            case 1:
                mSupportFragmentManager.beginTransaction().show(mSecondFragment).hide(mHraOrderFragment).hide(mEndorseFragment).commit();
                break;
            case 2:
                mSupportFragmentManager.beginTransaction().show(mEndorseFragment).hide(mSecondFragment).hide(mHraOrderFragment).commit();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
