/*
 * Draws a circular progress ring in the largest top-left square that fits the view, with an
 * optional percentage label in the middle. The ring starts at the top and fills clockwise in
 * proportion to mProgress / mMaxProgress, over a full background ring. All drawing steps reuse one
 * Paint and one RectF, so each step sets its own stroke width, color and style before drawing.
 * setProgress() redraws from the UI thread, and postProgress() from any thread.
 */
package com.quarador.android.bbt.modulebase.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quarador.android.bbt.modulebase.utils.ScreenUnit;

public class CircleProgressView extends View {
    private static final String TAG = "CircleProgressView";
    /**
     * These instance fields read static defaults that are set when the class loads, before any
     * instance exists.
     */
    private int mCircleLineBackWidth = mCircleLineBackWidthDefault;
    private int mCircleLineForeWidth = mCircleLineForeWidthDefault;
    private int mBackColor = mBackColorDefault;
    private int mForeColor = mForeColorDefault;
    private final RectF mRectF;
    private final Paint mPaint;
    private int mMaxProgress;
    private int mProgress;
    /**
     * Reused for the label, so onDraw builds no new StringBuilder on each frame.
     */
    private final StringBuilder mText;
    //进度条背景圆环的默认宽度
    private static final int mCircleLineBackWidthDefault = ScreenUnit.dip2px(3);
    //进度条已完成部分的默认宽度
    private static final int mCircleLineForeWidthDefault = ScreenUnit.dip2px(6);
    private static final int mBackColorDefault = Color.parseColor("#FFF1E0");
    private static final int mForeColorDefault = Color.parseColor("#FFBA63");
    private static final int mTextColorDefault = Color.parseColor("#333333");
    private int mTextColor = mTextColorDefault;
    private final int mTxtStrokeWidth = 2;
    private String mTxtHint1;
    private String mTxtHint2;
    private boolean mRateVisiable;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxProgress = 100;
        mProgress = 0;
        mText = new StringBuilder(5);
        setBackground(null);
        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void drawBackArc(Canvas canvas, int circle) {
        if (mPaint == null || mRectF == null) {
            return;
        }
        mPaint.setStrokeWidth(mCircleLineBackWidth);
        mPaint.setColor(mBackColor);
        // The rectangle is inset by half the stroke because the stroke is centered on the arc
        // path; for a 6 px stroke and a 150 px side, the arc runs from 3 to 147. The integer
        // halving rounds down, so a 3 px stroke is inset by 1.
        final int backHalf = mCircleLineBackWidth / 2;
        mRectF.left = backHalf;
        mRectF.top = backHalf;
        mRectF.right = circle - backHalf;
        mRectF.bottom = circle - backHalf;
        canvas.drawArc(mRectF, -90, 360, false, mPaint);
    }

    private void drawForeArc(Canvas canvas, int circle) {
        if (mPaint == null || mRectF == null) {
            return;
        }
        mPaint.setStrokeWidth(mCircleLineForeWidth);
        mPaint.setColor(mForeColor);
        final int forceHalf = mCircleLineForeWidth / 2;
        mRectF.left = forceHalf;
        mRectF.top = forceHalf;
        mRectF.right = circle - forceHalf;
        mRectF.bottom = circle - forceHalf;
        // The sweep is the progress fraction of 360 degrees, starting at -90 (the top). For
        // example, progress 25 of 100 gives 0.25 * 360 = 90 degrees, a quarter turn clockwise.
        canvas.drawArc(mRectF, -90, ((float) mProgress / mMaxProgress) * 360, false, mPaint);
    }


    private void drawText(Canvas canvas, int circle) {
        // No label is drawn when progress is negative or when the last setProgress/postProgress
        // call turned it off; progress 0 still shows 0%.
        if (mPaint == null || mProgress < 0 || !mRateVisiable) {
            return;
        }
        mPaint.setStrokeWidth(mTxtStrokeWidth);
        mPaint.setColor(mTextColor);
        mText.setLength(0);
        mText.append(mProgress).append("%");
        final String text = mText.toString();
        // Text size is one fifth of the side: a 150 px square gives 30 px. The label is centered
        // horizontally from its measured width, with the baseline at 75 + 15 = 90.
        final int textHeight = circle / 5;
        mPaint.setTextSize(textHeight);
        final int textWidth = (int) mPaint.measureText(text, 0, text.length());
        // FILL is set for the text; onDraw sets STROKE again before drawing the arcs on the next
        // frame.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, circle / 2 - textWidth / 2, circle / 2 + textHeight / 2, mPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // A non-square view uses its shorter side, so 200x150 gives a 150 px circle drawn from the
        // top-left corner.
        if (width != height) {
            int min = Math.min(width, height);
            width = min;
            height = min;
        }

        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawColor(Color.TRANSPARENT);

        // At or above the maximum, only the full foreground ring is drawn; at or below zero, only
        // the background ring. Otherwise the background is drawn first and the foreground over it.
        if (mProgress >= mMaxProgress) {
            drawForeArc(canvas, width);
        } else if (mProgress <= 0) {
            drawBackArc(canvas, width);
        } else {
            drawBackArc(canvas, width);
            drawForeArc(canvas, width);
        }

        drawText(canvas, height);
    }


    /**
     * The color and width setters do not invalidate, so a change shows only at the next redraw,
     * such as after the next setProgress.
     */
    public void setCircleBackColor(int backColor) {
        mBackColor = backColor;
    }

    public void setCircleBackWidth(int backWidth) {
        mCircleLineBackWidth = backWidth;
    }

    public void setCircleForeColor(int foreColor) {
        mForeColor = foreColor;
    }

    public void setCircleForeWidth(int foreWidth) {
        // Takes dp and converts it to pixels, whereas setCircleBackWidth stores its argument as
        // pixels.
        mCircleLineForeWidth = ScreenUnit.dip2px(foreWidth);
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    public void setProgress(int progress, boolean progressTextVisiable) {
        mProgress = progress;
        mRateVisiable = progressTextVisiable;
        // invalidate() must be called on the UI thread; postProgress() is the variant for other
        // threads.
        invalidate();
    }

    public void postProgress(int progress) {
        postProgress(progress, true);
    }

    public void postProgress(int progress, boolean progressTextVisiable) {
        mProgress = progress;
        mRateVisiable = progressTextVisiable;
        postInvalidate();
    }

    public String getmTxtHint1() {
        return mTxtHint1;
    }

    public void setmTxtHint1(String mTxtHint1) {
        this.mTxtHint1 = mTxtHint1;
    }

    public String getmTxtHint2() {
        return mTxtHint2;
    }

    public void setmTxtHint2(String mTxtHint2) {
        this.mTxtHint2 = mTxtHint2;
    }
}
