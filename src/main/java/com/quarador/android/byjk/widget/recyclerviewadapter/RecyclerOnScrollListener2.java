/*
 * On every scroll it reports whether the first item is fully visible and whether the vertical
 * scroll has reached the end. It calls onLoadListener once when the end is reached. mLoading
 * blocks further load calls until reset() is called, so callers must call reset after each load
 * finishes. Subclasses override the three hook methods.
 */
package com.quarador.android.byjk.widget.recyclerviewadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.quarador.common.utils.PrintLog;

/***
 * 加载更多 滚动监听
 */
public class RecyclerOnScrollListener2 extends RecyclerView.OnScrollListener {
	public final static int STATUS_VISIABLE = 0;
	public final static int STATUS_INVISIABLE = 1;
	private int visibleThreshold = 300;
	private boolean mLoading;

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		if (null != recyclerView) {
			// The cast throws ClassCastException if the RecyclerView uses a layout manager that is
			// not a LinearLayoutManager.
			LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
			onScrollStatus(lm.findFirstCompletelyVisibleItemPosition() == 0);
			// These values are scroll extent, offset and range in pixels, not item counts; for
			// example, extent 800 plus offset 1200 reaching range 2000 counts as the bottom.
			int visibleItemCount = recyclerView.computeVerticalScrollExtent();
			int firstVisibleItem = recyclerView.computeVerticalScrollOffset();
			int totalItemCount = recyclerView.computeVerticalScrollRange();
			if (!mLoading && ((visibleItemCount + firstVisibleItem) >= totalItemCount)) {
				mLoading = true;
				onLoadListener();
			}
			int status2 = (visibleItemCount + firstVisibleItem) >= totalItemCount ? STATUS_VISIABLE : STATUS_INVISIABLE;
			onScrollX(status2);
		}
	}

	public void onLoadListener() {
		PrintLog.e("TAG", "onLoadListener");
	}

	public void onScrollStatus(boolean status) {
	}

	public void onScrollX(int status) {
	}

	public void reset() {
		mLoading = false;
	}
}
