/*
 * Adds a rubber-band pull to ScrollView by translating its first child instead of over-scrolling.
 * onInterceptTouchEvent and onTouchEvent share mStartY and mPulling. A drag past the top or bottom
 * switches into pulling mode, moves the child by half the finger distance, and on release animates
 * it back to rest. Every event except the pull moves that return true also reaches ScrollView.
 * Scroll position changes go to an optional listener.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 带回弹的 ScrollView：滚到顶（或底）后继续拉，内容跟着手指移动一半距离，松手后弹回。
 * 滚动位置变化时回调 {@link OnScrollListener#onScroll(int)}。
 */
public class ReboundScrollView extends ScrollView {
    /**
     * The child moves by this fraction of the finger distance; for example, a 200 px pull gives
     * 100 px of translation.
     */
    private static final float PULL_RATIO = 0.5f;
    private static final int REBOUND_DURATION = 300;
    private OnScrollListener mOnScrollListener;
    private float mStartY;
    /**
     * True while finger movement translates the child instead of scrolling it.
     */
    private boolean mPulling;

    public interface OnScrollListener {
        /**
         * @param y 当前的纵向滚动位置（px）
         */
        void onScroll(int y);
    }

    public ReboundScrollView(Context context) {
        this(context, null);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The built-in over-scroll effect is turned off, so the child translation is the only edge
        // feedback.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(t);
        }
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean isAtTop() {
        return getScrollY() <= 0;
    }

    private boolean isAtBottom() {
        View content = getContent();
        // The view counts as at the bottom once its visible bottom reaches the child height plus
        // vertical padding, and also when it has no child. Example: with no padding, a 1500 px
        // child and a 1000 px view are at the bottom when scrollY is 500 or more.
        return content == null || getScrollY() + getHeight() >= content.getHeight() + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here too, since a child that takes the down leaves onTouchEvent without it.
            mStartY = ev.getY();
            mPulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mStartY;
                if (!mPulling) {
                    // The first move toward an edge only arms pulling and moves the start point to
                    // the current position, so the translation grows from zero instead of jumping
                    // by the distance already dragged; any running rebound is cancelled.
                    if ((dy > 0 && isAtTop()) || (dy < 0 && isAtBottom())) {
                        mPulling = true;
                        mStartY = ev.getY();
                        content.animate().cancel();
                    }
                    break;
                }
                if ((dy > 0 && isAtTop()) || (dy < 0 && isAtBottom())) {
                    // Returning true keeps ScrollView from also scrolling on this move.
                    content.setTranslationY(dy * PULL_RATIO);
                    return true;
                }
                // Pulled back past the start point: hand scrolling back to the ScrollView.
                content.setTranslationY(0);
                mPulling = false;
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPulling) {
                    mPulling = false;
                    // The child animates back to zero translation over REBOUND_DURATION ms.
                    content.animate().translationY(0).setDuration(REBOUND_DURATION).start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
