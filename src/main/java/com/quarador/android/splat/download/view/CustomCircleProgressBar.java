/*
 * Custom view that draws a ring-shaped progress indicator with the percentage in its centre.
 * setProgress clamps and stores the value, then requests a redraw. onDraw paints a grey full ring
 * and then a blue arc for the stored progress, inside the square that fits the smaller side of the
 * view.
 */
package com.quarador.android.splat.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形下载进度（0-100），中间显示百分比
 */
public class CustomCircleProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CustomCircleProgressBar(Context context) {
        this(context, null);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width and text size are given in dp and scaled by density, so at density 3 the
        // ring is 6 px wide and the text 24 px high.
        float density = getResources().getDisplayMetrics().density;
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(2 * density);
        mBgPaint.setColor(Color.parseColor("#E5E5E5"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(2 * density);
        mProgressPaint.setColor(Color.parseColor("#2E8AF0"));
        mTextPaint.setColor(Color.parseColor("#2E8AF0"));
        mTextPaint.setTextSize(8 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, e.g. 130 becomes 100 and -5 becomes 0, so the arc never
        // exceeds one full turn.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mBgPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by one stroke width on each side so the stroke, which is centred on
        // the oval's edge, is not clipped; in a non-square view the ring sits at the top-left.
        mOval.set(stroke, stroke, size - stroke, size - stroke);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // The arc starts at -90 degrees, the 12 o'clock position, and sweeps clockwise; 25 gives
        // 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mProgressPaint);
        // ascent is negative and descent positive, so subtracting half their sum from the centre
        // puts the text's visual middle on the ring's centre line.
        float baseline = size / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", size / 2, baseline, mTextPaint);
    }
}
