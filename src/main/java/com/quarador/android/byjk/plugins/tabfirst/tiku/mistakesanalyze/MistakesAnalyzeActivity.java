/*
 * Hosts the answer-analysis screen, which pages through the questions of one exam record. It reads
 * the mode, the question count and the record id from the launching intent. It then builds a pager
 * with one page per question. Mode 0 shows every question and mode 1 only the wrong ones. The mode
 * sets the title and also decides which count extra sizes the pager. A page listener keeps the
 * selected index, and getCurrentPage turns that 0-based index into a 1-based page.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.mistakesanalyze;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.quarador.android.byjk.R;
import com.quarador.common.base.BaseActivity2;
import com.quarador.common.utils.PrintLog;

/**
 * 错题解析界面
 */
public class MistakesAnalyzeActivity extends BaseActivity2 {
    /**
     * Key of the total question count, read only in mode 0.
     */
    public static final String SUBJECTCOUNT = "subjectcount";
    public static final String RECORDID = "recordid";
    /**
     * Key of the wrong-question count, read only in mode 1.
     */
    public static final String WRONGCOUNT = "wrongcount";

    private ViewPager mVp;
    private int mSubCount;//试题的总数目
    private String mRecordId;
    /**
     * The mode comes from the intent's flags, not from an extra, so the caller must set it with
     * setFlags.
     */
    private int flags; //0：全部解析，1：错题解析
    private int currentItem;

    @Override
    public int getContentViewId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_mistakes_analyze;
    }

    @Override
    public void initView() {

        mVp = (ViewPager) findViewById(R.id.mistakes_analyze_vp);

        // Must run before initAdapter, since the adapter is built from the count, record id and
        // mode read here.
        getExtraData();
        initAdapter();

        // Any flag other than 0 or 1 leaves the title unset.
        if (flags == 0) {
            setToolbarTitle("全部解析");
        } else if (1 == flags) {
            setToolbarTitle("错题解析");
        }
    }

    @Override
    public void onToolbarBackClick() {
        finish();
    }


    /**
     * 接收上个界面传过来的数据
     */
    public void getExtraData() {
        Intent intent = getIntent();
        flags = intent.getFlags();
        // Any other flag value leaves mSubCount at 0, so the pager gets no pages.
        if (flags == 0) {
            mSubCount = intent.getIntExtra(SUBJECTCOUNT, 0);
        } else if (1 == flags) {
            mSubCount = intent.getIntExtra(WRONGCOUNT, 0);
        }
        PrintLog.e(TAG, "mSubCount=:" + mSubCount);
        mRecordId = intent.getStringExtra(RECORDID);
    }

    /**
     * 给ViewPager设置适配器
     */
    private void initAdapter() {
        FragmentManager fm = getSupportFragmentManager();
        // Every page gets the same record id and mode; the adapter adds each page's own 1-based
        // number.
        MistakesAnalyzePagerAdapter adapter = new MistakesAnalyzePagerAdapter(fm, mSubCount, mRecordId, flags);
        mVp.setAdapter(adapter);

        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Read through getCurrentPage; the fragments request their own page instead.
                currentItem = position;
                PrintLog.e(TAG, "currentItem=:" + currentItem);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 获取当前页码
     *
     * @return 从1开始的页码，1代表第1页
     */
    public int getCurrentPage() {
        //ViewPager的索引从0开始，后台的页码从1开始
        return currentItem == 0 ? 1 : currentItem + 1;
    }

}
