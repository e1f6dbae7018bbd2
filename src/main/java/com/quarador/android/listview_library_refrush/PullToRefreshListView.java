/*
 * ListView with an onRefreshComplete hook that callers use to signal that a refresh has finished;
 * the call only re-enables the view.
 */
package com.quarador.android.listview_library_refrush;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 下拉刷新列表：刷新结束时由调用方通知
 */
public class PullToRefreshListView extends ListView {
	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 结束刷新状态：列表不在刷新中，滚动回到可用状态 */
	public void onRefreshComplete() {
		setEnabled(true);
	}
}
