package com.quarador.android.bbt.modulebase.widget.batterviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager with three fixes: the page-change animation duration can be scaled, a pager inside a
 * RecyclerView keeps animating after it is re-attached, and the multi-touch
 * "pointerIndex out of range" crash is swallowed.
 */
public class BetterViewPager extends ViewPager {

    private static final int BASE_DURATION = 250;
    private boolean mInRecyclerView;
    private SpaceScroller mScroller;

    public BetterViewPager(Context context) {
        this(context, null);
    }

    public BetterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Marks this pager as living in a RecyclerView item. On every re-attach ViewPager would treat
     * the next layout as the first one and jump without animation; that flag is cleared then.
     */
    public void innerRecyclerView() {
        mInRecyclerView = true;
    }

    /**
     * Scales the duration of a page change: 1 is the default speed, 2 twice as slow.
     */
    public void setAnimationSpace(int space) {
        try {
            if (mScroller == null) {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
                interpolatorField.setAccessible(true);
                mScroller = new SpaceScroller(getContext(), (Interpolator) interpolatorField.get(null));
                field.set(this, mScroller);
            }
            mScroller.mSpace = Math.max(1, space);
        } catch (Throwable ignore) {
            // Keeps the default scroller when the fields are not there.
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mInRecyclerView) {
            try {
                Field field = ViewPager.class.getDeclaredField("mFirstLayout");
                field.setAccessible(true);
                field.set(this, false);
            } catch (Throwable ignore) {
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private static final class SpaceScroller extends Scroller {
        int mSpace = 1;

        SpaceScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, Math.max(duration, BASE_DURATION) * mSpace);
        }
    }
}
