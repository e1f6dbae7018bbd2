/*
 * Before each layout pass, checks whether the list's recorded item count differs from its
 * adapter's count. If it does, the group/child adapter is notified of a data change so the view
 * re-syncs. The normal layout then runs, and any exception it throws is discarded.
 */
package com.quarador.android.bbt.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;

import com.quarador.android.bbt.modulebase.utils.log.PrintLog;

/**
 *  数据数量与列表不一致时刷新适配器,并忽略布局时的异常
 */
public class BetterExpandableListView extends ExpandableListView {
    private static final String TAG = "BetterExpandableListView";
    public BetterExpandableListView(Context context) {
        this(context,null);
    }

    public BetterExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void layoutChildren() {
        // getAdapter() returns the flat adapter the expandable list lays out from. getCount() is
        // the count the view last recorded from it.
        ListAdapter listAdapter = getAdapter();
        if (listAdapter != null && getCount() != listAdapter.getCount()) {
            PrintLog.e(TAG, "getCount() != listAdapter.getCount()");
            BaseExpandableListAdapter expandableAdapter = getExpandableAdapter();
            if(expandableAdapter!=null) {
                expandableAdapter.notifyDataSetChanged();
            }
        }

        try {
            super.layoutChildren();
        } catch (Exception e) {
            // 布局异常时忽略
        }
    }

    /**
     * Returns null unless the adapter extends BaseExpandableListAdapter, because the
     * ExpandableListAdapter interface declares no notifyDataSetChanged.
     */
    private BaseExpandableListAdapter getExpandableAdapter() {
        ExpandableListAdapter expandableListAdapter = getExpandableListAdapter();
        if (expandableListAdapter instanceof BaseExpandableListAdapter) {
            return (BaseExpandableListAdapter)expandableListAdapter;
        }
        return null;
    }


}
