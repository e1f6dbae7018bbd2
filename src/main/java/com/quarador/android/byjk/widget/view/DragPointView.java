package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 未读数角标：红底白字的小圆点，可以按住拖走。拖出一定距离松手后角标隐藏并回调
 * {@link OnDragListencer#onDragOut()}；距离不够则弹回原处。
 * 拖动时角标的图像画在根视图的 overlay 上，所以能拖出所在的 Tab 之外。
 */
public class DragPointView extends TextView {
    private OnDragListencer mDragListencer;
    private final float mMinSize;
    private final float mOutDistance;
    private float mDownX, mDownY;
    private BitmapDrawable mDragImage;
    private View mOverlayRoot;
    private int mImageLeft, mImageTop;

    public interface OnDragListencer {
        /**
         * 角标被拖走并松手。
         */
        void onDragOut();
    }

    public DragPointView(Context context) {
        this(context, null);
    }

    public DragPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mMinSize = 16 * density;
        mOutDistance = 60 * density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setSingleLine(true);
        int pad = (int) (4 * density);
        setPadding(pad, 0, pad, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#FF3B30"));
        bg.setCornerRadius(mMinSize);
        setBackgroundDrawable(bg);
    }

    public void setDragListencer(OnDragListencer listener) {
        mDragListencer = listener;
    }

    /**
     * Sized to its text like a badge: at least mMinSize high and never narrower than it is high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        super.onMeasure(unspecified, unspecified);
        int h = Math.max((int) mMinSize, getMeasuredHeight());
        int w = Math.max(h, getMeasuredWidth());
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                startDrag();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveDrag(event.getRawX() - mDownX, event.getRawY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                stopDrag();
                if (Math.sqrt(dx * dx + dy * dy) > mOutDistance) {
                    setVisibility(View.GONE);
                    if (mDragListencer != null) {
                        mDragListencer.onDragOut();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                return true;
            default:
                return true;
        }
    }

    private void startDrag() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        mOverlayRoot = getRootView();
        int[] self = new int[2];
        int[] root = new int[2];
        getLocationInWindow(self);
        mOverlayRoot.getLocationInWindow(root);
        mImageLeft = self[0] - root[0];
        mImageTop = self[1] - root[1];
        mDragImage = new BitmapDrawable(getResources(), bitmap);
        mDragImage.setBounds(mImageLeft, mImageTop, mImageLeft + getWidth(), mImageTop + getHeight());
        mOverlayRoot.getOverlay().add(mDragImage);
        setAlpha(0f);
    }

    private void moveDrag(float dx, float dy) {
        if (mDragImage != null) {
            int left = mImageLeft + (int) dx;
            int top = mImageTop + (int) dy;
            mDragImage.setBounds(left, top, left + getWidth(), top + getHeight());
            mOverlayRoot.invalidate();
        }
    }

    private void stopDrag() {
        if (mDragImage != null) {
            mOverlayRoot.getOverlay().remove(mDragImage);
            mDragImage.getBitmap().recycle();
            mDragImage = null;
            mOverlayRoot = null;
        }
        setAlpha(1f);
    }
}
