/*
 * An ImageView that supports pinch, double-tap and drag zoom, built from three matrices.
 * mBaseMatrix fits the drawable, centred, into the padded content area; mSuppMatrix holds the
 * user's scale and pan on top of that; mDrawMatrix is their product and is passed to
 * setImageMatrix. resetMatrix rebuilds the base and clears the user zoom whenever the drawable or
 * frame changes. Every gesture edits mSuppMatrix and then calls applyMatrix, which pulls the image
 * back so no gap opens at an edge. onTouchEvent also decides, per gesture, whether the parent may
 * intercept.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片：图片先居中完整显示，双指缩放（1 到 4 倍），双击在原大和 2 倍之间切换，
 * 放大后可拖动查看；放大时拖动不交给父控件（如 ViewPager），拖到边缘后才交还。
 */
public class ZoomImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Scratch array for reading matrix values without allocating.
     */
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    /**
     * Position of the previous event, used to compute drag deltas.
     */
    private float mLastX, mLastY;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the MATRIX scale type, setImageMatrix alone controls how the drawable is drawn.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // The resulting scale is clamped to the range 1 to MAX_SCALE and turned back into
                // a step factor. Example: scale 3.5 with detector factor 1.5 gives 5.25, clamped
                // to 4, so the step factor is about 1.143.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                mSuppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A scale above 1.01 goes back to 1, otherwise to 2, scaling about the tap point;
                // the small margin makes float drift near 1 count as unzoomed.
                float target = getScale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                float factor = target / getScale();
                mSuppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap window has passed, so a
                // double tap does not also click.
                return performClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from ImageView's constructor (android:src), before the fields here exist.
        if (mSuppMatrix != null) {
            resetMatrix();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            // Only a real change of size or position resets the zoom, so a relayout with the same
            // frame keeps it.
            resetMatrix();
        }
        return changed;
    }

    private void resetMatrix() {
        Drawable d = getDrawable();
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        // Without a laid-out content area or a drawable with an intrinsic size, the base stays at
        // identity.
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        mSuppMatrix.getValues(mValues);
        // Reads the user zoom alone, independent of the base fit; scaling here is always uniform,
        // so the X value stands for both axes.
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * Keeps the image covering the view where it is larger than the view, centred where smaller,
     * and sets the combined matrix.
     */
    private void applyMatrix() {
        Drawable d = getDrawable();
        if (d != null) {
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
            mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            mDrawMatrix.mapRect(mRect);
            int vw = getWidth() - getPaddingLeft() - getPaddingRight();
            int vh = getHeight() - getPaddingTop() - getPaddingBottom();
            float dx = 0, dy = 0;
            // An axis smaller than the view is centred; a larger one is moved only if one of its
            // edges has come inside the view. Example: vw 1000 and an 800 px image at left 50 give
            // dx = 100 - 50 = 50, leaving the left edge at 100.
            if (mRect.width() <= vw) {
                dx = (vw - mRect.width()) / 2f - mRect.left;
            } else if (mRect.left > 0) {
                dx = -mRect.left;
            } else if (mRect.right < vw) {
                dx = vw - mRect.right;
            }
            if (mRect.height() <= vh) {
                dy = (vh - mRect.height()) / 2f - mRect.top;
            } else if (mRect.top > 0) {
                dy = -mRect.top;
            } else if (mRect.bottom < vh) {
                dy = vh - mRect.bottom;
            }
            // The correction is stored in mSuppMatrix so it carries into later gestures, and the
            // draw matrix is then recomputed from it.
            mSuppMatrix.postTranslate(dx, dy);
            mDrawMatrix.set(mBaseMatrix);
            mDrawMatrix.postConcat(mSuppMatrix);
        } else {
            mDrawMatrix.reset();
        }
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Left edge of the image on screen under the current draw matrix; it needs a drawable, which
     * onTouchEvent checks before calling it.
     */
    private float displayLeft() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(r);
        return r.left;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event before the drag logic runs.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (parent != null) {
                    // On touch down the parent may intercept, for example to switch pages, only
                    // while the image is not zoomed.
                    parent.requestDisallowInterceptTouchEvent(getScale() > 1.01f);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (parent != null) {
                    // A second finger means a pinch, so the parent is kept out.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning happens only with one finger, while zoomed and with no pinch in
                // progress.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1 && getScale() > 1.01f) {
                    float dx = x - mLastX;
                    float dy = y - mLastY;
                    float before = displayLeft();
                    mSuppMatrix.postTranslate(dx, dy);
                    applyMatrix();
                    // At a side edge the horizontal drag goes back to the parent (page switching).
                    if (parent != null && Math.abs(dx) > Math.abs(dy) && before == displayLeft()) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            default:
                break;
        }
        // Updated on every event, including down, so the first move's delta is measured from the
        // touch-down point.
        mLastX = x;
        mLastY = y;
        // Always returns true, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
