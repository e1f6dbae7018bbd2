/*
 * Draws a grey full ring, then a blue arc that starts at twelve o'clock and runs clockwise in
 * proportion to the progress, then the percentage text centred in the view. setProgress clamps the
 * value and requests a redraw through postInvalidate, so it may be called from a background
 * thread.
 */
package com.solmera.app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 文件下载的环形进度（0-100），中间显示百分比
 */
public class CircleProgressBar extends View {

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        // Stroke widths and text size are in dp scaled by screen density; for example, 6 × 3.0
        // gives an 18 px stroke on a density-3 screen.
        mCirclePaint.setStrokeWidth(6 * density);
        mCirclePaint.setColor(Color.parseColor("#E0E0E0"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(6 * density);
        mArcPaint.setColor(Color.parseColor("#287AC4"));
        mTextPaint.setColor(Color.parseColor("#287AC4"));
        mTextPaint.setTextSize(18 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0-100, so 150 shows 100% and -5 shows 0%.
        mProgress = Math.max(0, Math.min(100, progress));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mCirclePaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        // Uses the largest centred square, inset by one stroke width on each side; a stroke is
        // drawn centred on its path, so half a stroke of margin remains.
        mOval.set(left + stroke, top + stroke, left + size - stroke, top + size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mCirclePaint);
        // -90 degrees is the top of the circle; 45% sweeps 360 × 45 / 100 = 162 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mArcPaint);
        // Ascent is negative, so subtracting half of (descent + ascent) moves the baseline down
        // enough to centre the glyphs vertically.
        float baseline = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", getWidth() / 2f, baseline, mTextPaint);
    }
}
