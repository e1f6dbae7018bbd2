/*
 * Lets a WebView take part in the support-library nested scrolling protocol. onTouchEvent turns
 * each vertical move into a delta and offers it first to the nested parent through
 * dispatchNestedPreScroll. It then lets WebView scroll with a shifted copy of the event, and
 * reports both the part WebView used and the remainder through dispatchNestedScroll. Every
 * NestedScrollingChild method delegates to one NestedScrollingChildHelper. mLastY and
 * mNestedOffsetY carry state between the events of one gesture and are reset on ACTION_DOWN.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 能嵌在 NestedScrollView / CoordinatorLayout 里的 WebView：竖向拖动先交给嵌套滚动的父控件，
 * 父控件不消耗的部分再由网页自己滚动。
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {
    private final NestedScrollingChildHelper mChildHelper;
    /**
     * Filled by the helper with how far this view moved in its window during a dispatch; index 1
     * is the vertical shift.
     */
    private final int[] mScrollOffset = new int[2];
    /**
     * Filled by the parent during dispatchNestedPreScroll with the part of the delta it took;
     * index 1 is vertical.
     */
    private final int[] mScrollConsumed = new int[2];
    private int mLastY;
    /**
     * Total window shift the parent has caused during this gesture, added to every copied event so
     * WebView sees coordinates as if the view had stayed still.
     */
    private int mNestedOffsetY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // WebView receives the shifted copy while ev stays untouched; the copy is recycled before
        // returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        event.offsetLocation(0, mNestedOffsetY);
        // y comes from the unshifted event, so mLastY and deltaY are in raw view coordinates.
        int y = (int) ev.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive delta. Example: mLastY 500 and y 480 give
                // deltaY 20; if the parent consumes 12, then 8 is left for the page.
                int deltaY = mLastY - y;
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                // Subtracting the window offset from the pre-scroll keeps this view's own movement
                // out of the next delta.
                mLastY = y - mScrollOffset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // WebView's own scroll is measured as the change in getScrollY across its handling
                // of the event.
                int consumedY = getScrollY() - oldScrollY;
                // The part WebView did not use is handed on to the parent; for example, 8 px
                // offered and 5 px scrolled leaves 3 px unconsumed.
                if (dispatchNestedScroll(0, consumedY, 0, deltaY - consumedY, mScrollOffset)) {
                    mLastY -= mScrollOffset[1];
                    mNestedOffsetY += mScrollOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The nested scroll is stopped only after WebView has handled the final event.
                result = super.onTouchEvent(event);
                stopNestedScroll();
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // View's constructor may call this before mChildHelper exists.
        if (mChildHelper == null) {
            super.setNestedScrollingEnabled(enabled);
            return;
        }
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper == null ? super.isNestedScrollingEnabled() : mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
