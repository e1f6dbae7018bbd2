/*
 * ViewPager that creates and binds its own AutoViewAdapter, and pages automatically through an
 * AutoSwitchHandler when it holds more than one item. setData fills the adapter and starts the
 * timer. Touches pause the timer on down and move and restart it on up or cancel. A mostly
 * horizontal drag asks the parent not to intercept the gesture. finalize stops the timer as a last
 * step.
 */
package com.quarador.android.bbt.modulebase.widget.view.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.bbt.modulebase.widget.batterviewpager.BetterViewPager;

/**
 * <p>自动滚动的ViewPager,采用自定义的适配器{@link AutoViewAdapter}</p>
 */
public final class AutoViewPager extends BetterViewPager {
    private AutoViewAdapter mAdapter;
    /**
     * Length of the last non-empty data; auto-switching runs only when it is above 1.
     */
    private int mLength;
    private AutoSwitchHandler mAutoHandler;
    /**
     * Touch-down coordinates, used to decide whether a move is mostly horizontal.
     */
    private int mStartx, mStarty;

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindAdapter();
    }

    public void setData(EntityBean[] data) {
        if (data != null && (mLength = data.length) > 0) {
            if (mAdapter != null) {
                mAdapter.setData(data);
            }
            // Safe to call again after new data, because the handler ignores start while it is
            // already running.
            startAutoSwitch();
        }
    }

    public void setBannerClickListener(AutoViewAdapter.BannerItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setBannerClickListener(listener);
        }
    }

    public void startAutoSwitch() {
        if (mLength > 1) {
            if (mAutoHandler == null) {
                // Created once and reused; it holds this pager only through a weak reference.
                mAutoHandler = new AutoSwitchHandler<>(this);
            }
            mAutoHandler.start();
        }
    }

    public void stopAutoSwitch() {
        if (mAutoHandler != null) {
            mAutoHandler.stop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int endX, endY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoSwitch();
                mStartx = (int) ev.getX();
                mStarty = (int) ev.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoSwitch();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) ev.getX();
                endY = (int) ev.getY();
                // Compares the horizontal and vertical distance from touch-down, for example dx 30
                // against dy 10 counts as a horizontal swipe.
                if (java.lang.Math.abs(endX - mStartx) > java.lang.Math.abs(endY - mStarty)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                stopAutoSwitch();
                break;
            default:
                break;
        }
        // The event always goes on to the superclass, so normal paging still works.
        return super.onTouchEvent(ev);
    }

    private void bindAdapter() {
        mAdapter = new AutoViewAdapter();
        setAdapter(mAdapter);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            stopAutoSwitch();
        } finally {
            super.finalize();
        }
    }
}
