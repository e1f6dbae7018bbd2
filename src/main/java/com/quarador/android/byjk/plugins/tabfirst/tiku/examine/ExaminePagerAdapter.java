/*
 * Supplies one ExamineFragment per question of a paper, for a fixed page count set at
 * construction. Each fragment gets the paper id and its zero-based page position as arguments. The
 * fragment adds one to that position when it asks for a question.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 在线考生页面ViewPager适配器FragmentPagerAdapter
 */

public class ExaminePagerAdapter extends FragmentPagerAdapter {

	private final int mCount;
	private String mPaperId;

	public ExaminePagerAdapter(FragmentManager fragmentManager, int mSubCount, String paperId) {

		super(fragmentManager);

		mCount = mSubCount;
		mPaperId = paperId;
	}

	@Override
	public Fragment getItem(int position) {

		ExamineFragment fragment = new ExamineFragment();

		//向ExamineFragment传递参数:试卷id
		Bundle bundle = new Bundle();
		bundle.putString(ExamineFragment.PAPERID, mPaperId);
		bundle.putInt(ExamineFragment.EXAMPOSITION, position);

		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public int getCount() {

		return mCount;
	}
}
