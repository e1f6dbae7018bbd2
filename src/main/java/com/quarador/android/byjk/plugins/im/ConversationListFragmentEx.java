/*
 * After the view is created, a scroll listener recomputes whether the list sits at its top and
 * sends the result through report. report forwards only the first value and later changes, so the
 * host hears each switch once. A true is reported right away, before any scrolling.
 */
package com.quarador.android.byjk.plugins.im;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * The conversation list that tells its host whether the list is scrolled to its top, so the host
 * can allow pull-to-refresh only there.
 */
public class ConversationListFragmentEx extends ConversationListFragment {

    public interface OnListScroll {
        void isHeadLine(boolean enable);
    }

    private OnListScroll mOnListScroll;
    /**
     * The last value sent, compared in report to drop repeats.
     */
    private boolean mLastHeadLine;
    /**
     * Lets the first report through even when it equals the default false.
     */
    private boolean mReported;

    public void setOnListScroll(OnListScroll onListScroll) {
        mOnListScroll = onListScroll;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ListView list = getListView();
        // With no list, nothing is wired and the host hears nothing.
        if (list == null) {
            return;
        }
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                report(isAtTop(absListView, firstVisibleItem));
            }
        });
        // Initial state: an unscrolled list counts as at the top.
        report(true);
    }

    private static boolean isAtTop(AbsListView list, int firstVisibleItem) {
        // A list with no child views counts as at the top.
        if (list.getChildCount() == 0) {
            return true;
        }
        // The first item must be the first visible one, and its top edge must not be above the
        // padding, so a partly scrolled first row gives false.
        return firstVisibleItem == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    private void report(boolean headLine) {
        // Nothing is recorded while no host is set, so the first report after setOnListScroll
        // still gets through.
        if (mOnListScroll != null && (!mReported || headLine != mLastHeadLine)) {
            mReported = true;
            mLastHeadLine = headLine;
            mOnListScroll.isHeadLine(headLine);
        }
    }
}
