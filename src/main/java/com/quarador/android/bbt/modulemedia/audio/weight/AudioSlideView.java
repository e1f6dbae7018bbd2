/*
 * The view follows the finger inside its parent, with bounds clamping and a snap to a side edge on
 * release. On down, onTouchEvent saves the raw touch point and the starting left and top. Moves
 * beyond the touch slop turn the gesture into a drag, and each move goes through moveTo, which
 * clamps the position and updates both the margins and the current offset. On up, a drag is
 * snapped and reported through IMovePositionListener. A gesture that never passed the slop becomes
 * a click. Cancel drops the drag state without snapping.
 */
package com.quarador.android.bbt.modulemedia.audio.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮音频按钮: 在父布局(FrameLayout)内随手指移动, 松手后贴到最近的左/右边缘,
 * 并通过 {@link IMovePositionListener} 告知最终位置; 未拖动的轻触按点击处理。
 */
public class AudioSlideView extends FrameLayout {

    public interface IMovePositionListener {
        void layoutPosition(int left, int top, int right, int bottom);
    }

    private final int mTouchSlop;
    private IMovePositionListener mMovePositionListener;
    private float mDownX, mDownY;
    private int mStartLeft, mStartTop;
    private boolean mDragging;

    public AudioSlideView(Context context) {
        this(context, null);
    }

    public AudioSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Distance in pixels the finger must travel on either axis before a touch counts as a
        // drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setMovePostionListener(IMovePositionListener listener) {
        mMovePositionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true takes every touch away from the child views, so a touch that starts on a
        // child still drives dragging and clicking here.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves during the drag,
                // which would shift view-relative coordinates under the finger.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartLeft = getLeft();
                mStartTop = getTop();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Movement is ignored until either axis reaches the slop. Once mDragging is set,
                // small moves are followed too. For example, with a slop of 16, dx 10 and dy 5 do
                // nothing before the drag starts.
                if (!mDragging && Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
                    return true;
                }
                mDragging = true;
                // The offset is added to the start position saved on down rather than accumulated
                // per move, so rounding of each step does not drift.
                moveTo(mStartLeft + (int) dx, mStartTop + (int) dy);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    View parent = (View) getParent();
                    int parentWidth = parent == null ? 0 : parent.getWidth();
                    // 贴边: 中心在左半边贴左边, 否则贴右边
                    int left = getLeft() + getWidth() / 2 < parentWidth / 2 ? 0 : parentWidth - getWidth();
                    moveTo(left, getTop());
                    if (mMovePositionListener != null) {
                        // Reported after moveTo, so the top passed on is the clamped value the
                        // view now has.
                        mMovePositionListener.layoutPosition(left, getTop(), left + getWidth(), getTop() + getHeight());
                    }
                } else {
                    // A touch that never passed the slop runs the click listener through
                    // performClick.
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture neither snaps nor notifies the listener, so the view stays
                // where the last move left it.
                mDragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 移动到父布局内的指定位置(限制在父布局范围内)
     */
    private void moveTo(int left, int top) {
        View parent = (View) getParent();
        if (parent != null) {
            // The position is clamped so the view stays fully inside the parent. With a parent
            // width of 1080 and a view width of 100, a requested left of 1200 becomes 980 and -30
            // becomes 0.
            left = Math.max(0, Math.min(left, parent.getWidth() - getWidth()));
            top = Math.max(0, Math.min(top, parent.getHeight() - getHeight()));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Storing the position in the margins lets it survive the next layout pass. With other
        // params types, only the offsets below move the view.
        if (lp instanceof MarginLayoutParams) {
            ((MarginLayoutParams) lp).leftMargin = left;
            ((MarginLayoutParams) lp).topMargin = top;
            setLayoutParams(lp);
        }
        // Offsetting by the difference from the current frame moves the view at once, without
        // waiting for the layout that setLayoutParams requests.
        offsetLeftAndRight(left - getLeft());
        offsetTopAndBottom(top - getTop());
    }
}
