/*
 * Draws a circular progress indicator. onDraw calls drawOutSide, which paints a filled background
 * disc, then drawText for the centred percentage, then drawInSide for the progress arc. All three
 * share one Paint, and each step resets its color, style and stroke width. XML attributes set the
 * colors, sizes, maximum and style: STROKE draws an open arc with a label, and FILL draws a pie
 * wedge with no label. setProgress clamps the value and requests a redraw, but the color, size and
 * width setters do not.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

/**
 * 圆形进度条
 */
public class RoundView extends View {
	/**
	 * 圈颜色
	 */
	private int mRoundStorkeColor;
	private int mRoundProgressFillColor;
	private Paint mOutPaint;
	/**
	 * Degrees in a full turn; the arc sweep is mRing * mProgress / mProgressMax.
	 */
	private final int mRing = 360;
	private float mRoundWidth;
	private int mProgressMax;
	private int mProgress;
	private float mTextSize;
	private int mTextColor;
	private boolean mTextIsDisplayable;
	/**
	 * Holds STROKE or FILL; any other value draws no arc in drawInSide and hides the text.
	 */
	private int mStyle;
	public static final int STROKE = 0;
	public static final int FILL = 1;

	public RoundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mOutPaint = new Paint();
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RoundView);
		// Each getter returns the given default when the attribute is absent; the textSize and
		// roundWidth defaults are raw pixel values, not dp.
		mRoundStorkeColor = mTypedArray.getColor(
				R.styleable.RoundView_roundBGColor, 0xFFFF0000);
		mRoundProgressFillColor = mTypedArray.getColor(
				R.styleable.RoundView_roundProgressBGColor,
				Color.parseColor("#009DF4"));
		mTextColor = mTypedArray.getColor(R.styleable.RoundView_textColor,
				Color.parseColor("#009DF4"));
		mTextSize = mTypedArray.getDimension(R.styleable.RoundView_textSize,
				15);
		mRoundWidth = mTypedArray.getDimension(R.styleable.RoundView_roundWidth,
				5);
		mProgressMax = mTypedArray.getInteger(R.styleable.RoundView_max, 100);
		mTextIsDisplayable = mTypedArray.getBoolean(
				R.styleable.RoundView_textIsDisplayable, true);
		mStyle = mTypedArray.getInt(R.styleable.RoundView_style, 0);
		// The TypedArray goes back to the system pool here, so it must not be read after this
		// call.
		mTypedArray.recycle();
	}

	public RoundView(Context context) {
		this(context, null);
	}
	public RoundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void drawOutSide(Canvas canvas) throws Exception {
		// Only the width is used, so cy equals cx; for width 200 and mRoundWidth 5, center is 100
		// and radius is 95.
		int center = getWidth() / 2;
		int cx = center, cy = center;
		int radius = (int) (center - mRoundWidth);
		mOutPaint.setColor(mRoundStorkeColor);
		mOutPaint.setStyle(Paint.Style.FILL);
		mOutPaint.setStrokeWidth(mRoundWidth);
		mOutPaint.setAntiAlias(true);
		// The disc is 3dp larger than radius, so it reaches beyond the ring the arc is drawn on.
		canvas.drawCircle(cx, cy,
				AppUtil.dip2px(3.0f) + radius, mOutPaint);
		// The text is drawn before the arc, so the arc paints over it where they overlap.
		drawText(canvas, cx, cy);
		// 画圆形进度条
 		drawInSide(canvas, radius, cx, cy);
	}

	private void drawText(Canvas canvas, int cx, int cy) throws Exception {
		// Stroke width 0 draws hairline text and resets the width set for the disc.
		mOutPaint.setStrokeWidth(0);
		mOutPaint.setColor(mTextColor);
		mOutPaint.setTextSize(mTextSize);
		mOutPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// Float division keeps fractions; progress 37 of max 50 gives 0.74 * 100 = 74.
		int percent = (int) (((float) mProgress / (float) mProgressMax) * 100);
		float textWidth = mOutPaint.measureText(percent + "%");

		// The label is hidden at 0% and whenever the style is not STROKE.
		if (mTextIsDisplayable && percent != 0 && mStyle == STROKE) {
			// x is shifted left by half the measured width, and y adds half the text size to the
			// baseline, so the label sits around the center.
			canvas.drawText(percent + "%", cx - textWidth / 2, cy + mTextSize
					/ 2, mOutPaint);
		}

	}

	private void drawInSide(Canvas canvas, int radius, int cx, int cy) {
		mOutPaint.setStrokeWidth(mRoundWidth);
		mOutPaint.setColor(mRoundProgressFillColor);
		// Pulls each side of the arc's bounds 5 px inside the radius.
		int differ = 5;
		RectF oval = new RectF(cx - radius + differ, cy - radius + differ, cx
				+ radius - differ, cy + radius - differ);
		switch (mStyle) {
		case STROKE: {
			mOutPaint.setStyle(Paint.Style.STROKE);
			// Integer math, starting at 3 o'clock and sweeping clockwise: progress 37 of 50 gives
			// 360 * 37 / 50 = 13320 / 50 = 266 degrees.
			canvas.drawArc(oval, 0, mRing * mProgress / mProgressMax, false,
					mOutPaint);
			break;
		}
		case FILL: {
			mOutPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			// useCenter true draws a pie slice; nothing is drawn at zero progress.
			if (mProgress != 0)
				canvas.drawArc(oval, 0, mRing * mProgress / mProgressMax, true,
						mOutPaint);
			break;
		}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Exceptions from drawing are printed and not passed out of onDraw.
		try {
			drawOutSide(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized int getMax() {
		return mProgressMax;
	}

	/**
	 * Uses the same lock as setProgress, so max and progress are read and written under one
	 * monitor.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.mProgressMax = max;
	}

	public synchronized int getProgress() {
		return mProgress;
	}

	/**
	 * 需要同步 第1引入View.postInvalidate():内部调用invalidate(),
	 * 解决在非UI线程刷新问题。第2重新绘制时会更新圆的弧度。
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above the maximum are clamped; 150 with max 100 becomes 100.
		if (progress > mProgressMax) {
			progress = mProgressMax;
		}
		if (progress <= mProgressMax) {
			mProgress = progress;
			// postInvalidate queues the redraw on the UI thread, so this setter can be called from
			// worker threads.
			postInvalidate();
		}
	}


	public int getCricleColor() {
		return mRoundStorkeColor;
	}

	/**
	 * No redraw is requested; the new color shows at the next draw.
	 */
	public void setCricleColor(int cricleColor) {
		this.mRoundStorkeColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return mRoundProgressFillColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.mRoundProgressFillColor = cricleProgressColor;
	}

	public int getTextColor() {
		return mTextColor;
	}

	public void setTextColor(int textColor) {
		this.mTextColor = textColor;
	}

	public float getTextSize() {
		return mTextSize;
	}

	public void setTextSize(float textSize) {
		this.mTextSize = textSize;
	}

	public float getRoundWidth() {
		return mRoundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.mRoundWidth = roundWidth;
	}

}
