/*
 * Custom RecyclerView layout manager that places every item on each layout pass, wrapping rows by
 * the available width, and records the total content height. Scrolling is a single vertical
 * offset, mScrollY. Layout subtracts it from each item's position, and scrollVerticallyBy moves
 * the already attached children by it; no views are added or recycled while scrolling.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays out RecyclerView items left to right and wraps to a new row when an item does not fit,
 * like tags in a flow layout. The list scrolls vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    private int mScrollY;
    /**
     * Height of all rows plus vertical padding from the last layout pass; it sets the upper scroll
     * bound, which is this height minus the view height.
     */
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0) {
            mScrollY = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int fullW = w + lp.leftMargin + lp.rightMargin;
            // Starts a new row when the item's width plus margins would pass the right edge, but
            // never for the first item in a row, so an item wider than the row still gets a row of
            // its own. Example: with right at 300, x at 250 and fullW at 80, 330 > 300, so the
            // item wraps to x = left.
            if (x + fullW > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - mScrollY,
                    x + lp.leftMargin + w, y + lp.topMargin + h - mScrollY);
            x += fullW;
            rowHeight = Math.max(rowHeight, h + lp.topMargin + lp.bottomMargin);
        }
        mContentHeight = y + rowHeight + getPaddingBottom();
        int oldScrollY = mScrollY;
        // Clamps the scroll again when the content has shrunk. Example: content 800, view 500, old
        // scroll 400 gives a new scroll of 300, and the children shift down by 100.
        mScrollY = Math.max(0, Math.min(mScrollY, mContentHeight - getHeight()));
        offsetChildrenVertical(oldScrollY - mScrollY);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, mContentHeight - getHeight());
        int target = Math.max(0, Math.min(mScrollY + dy, max));
        int consumed = target - mScrollY;
        mScrollY = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
