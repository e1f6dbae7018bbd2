package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 错题解析的适配器
 */
public class MistakesAnalyzePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Number of pages. Every page gets the same record id and mode, and its own 1-based page.
     */
    private int mCount;
    private String mRecordId;
    private int mFlags;

    /**
     * 设置显示Fragment页数
     *
     * @param count 总页数
     * @param id    请求的考试记录id
     * @param flags 区分是全部解析还是错题解析
     */
    public MistakesAnalyzePagerAdapter(FragmentManager fragmentManager, int count, String id, int flags) {
        super(fragmentManager);
        mCount = count;
        mRecordId = id;
        mFlags = flags;
    }

    @Override
    public Fragment getItem(int position) {
        MistakesAnalyzeFragment fragment = new MistakesAnalyzeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(MistakesAnalyzeFragment.MISRECORDID,mRecordId);
        bundle.putInt(MistakesAnalyzeFragment.ANALYZETYPE,mFlags);
        //ViewPager的索引从0开始，后台的页码从1开始
        bundle.putInt(MistakesAnalyzeFragment.PAGE,position + 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }
}
