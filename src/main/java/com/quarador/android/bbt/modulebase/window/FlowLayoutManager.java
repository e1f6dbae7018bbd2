/*
 * Places every adapter item in rows that wrap at the right padding edge, stores each item's
 * rectangle in content coordinates, and shifts all attached views by one scroll offset.
 * onLayoutChildren rebuilds the rectangles and the content height; scrolling, scroll-to and the
 * scrollbar queries all read those two values together with mScrollOffset.
 */
package com.quarador.android.bbt.modulebase.window;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and wraps to a new row when the next one does not fit, scrolling
 * vertically. Meant for short lists such as tag or type pickers: every item stays attached.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * One rectangle per adapter position, without margins and before the scroll offset is
     * subtracted.
     */
    private final SparseArray<Rect> mItemRects = new SparseArray<>();
    private int mScrollOffset;
    private int mContentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass starts from scratch; the scrapped views come back from getViewForPosition
        // below.
        detachAndScrapAttachedViews(recycler);
        mItemRects.clear();
        int count = getItemCount();
        if (count == 0) {
            mScrollOffset = 0;
            mContentHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // The x > left test keeps an item wider than the row alone on its own row instead of
            // wrapping before the first item. With left 0, right 300 and items 120 wide, items
            // land at x 0 and 120; the third gives 240 + 120 = 360 > 300 and starts the next row.
            if (x + w > right && x > left) {
                x = left;
                y += rowHeight;
                rowHeight = 0;
            }
            mItemRects.put(i, new Rect(x + lp.leftMargin, y + lp.topMargin,
                    x + w - lp.rightMargin, y + h - lp.bottomMargin));
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
        // y began at the top padding, so this height covers both paddings.
        mContentHeight = y + rowHeight + getPaddingBottom();
        // Clamps an offset left over from before a data change or set by scrollToPosition.
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, maxScroll()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Rect r = mItemRects.get(getPosition(child));
            layoutDecorated(child, r.left, r.top - mScrollOffset, r.right, r.bottom - mScrollOffset);
        }
    }

    private int maxScroll() {
        int visible = getHeight() - getPaddingTop() - getPaddingBottom();
        // This reduces to content height minus view height: content 800 in a 500 view allows an
        // offset of 300.
        return Math.max(0, mContentHeight - getPaddingTop() - getPaddingBottom() - visible);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With offset 280, max 300 and dy 50 the target is 300 and only 20 is consumed; returning
        // less than dy tells RecyclerView the edge is reached.
        int target = Math.max(0, Math.min(mScrollOffset + dy, maxScroll()));
        int consumed = target - mScrollOffset;
        mScrollOffset = target;
        offsetChildrenVertical(-consumed);
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        Rect r = mItemRects.get(position);
        if (r != null) {
            // Not clamped here; the layout this requests clamps it.
            mScrollOffset = r.top - getPaddingTop();
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Rect r = mItemRects.get(position);
        if (r != null) {
            int target = Math.max(0, Math.min(r.top - getPaddingTop(), maxScroll()));
            recyclerView.smoothScrollBy(0, target - mScrollOffset);
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getHeight();
    }
}
