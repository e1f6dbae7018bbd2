/*
 * CompoundButton that draws itself: the checked state picks the track colour and which end the
 * white thumb sits at, and setChecked triggers a redraw so the picture follows state changes. It
 * measures to a default of 51x31dp plus padding unless the parent imposes a size, and onDraw fits
 * the track inside the padded area.
 */
package com.quarador.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：圆角轨道加圆形滑块，点击切换，状态通过 CompoundButton 的 OnCheckedChangeListener 通知
 */
public class SwitchButton extends CompoundButton {

	private static final int COLOR_ON = Color.parseColor("#1BA6FF");
	private static final int COLOR_OFF = Color.parseColor("#DDDDDD");
	private static final int DEFAULT_WIDTH_DP = 51;
	private static final int DEFAULT_HEIGHT_DP = 31;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private final float mDensity;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mDensity = context.getResources().getDisplayMetrics().density;
		setClickable(true);
		setFocusable(true);
		// 不使用系统的勾选图标，全部自己绘制
		setButtonDrawable(null);
		setBackgroundDrawable(null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the default when the parent allows it, caps it under an AT_MOST limit,
		// and uses the given size when the spec is EXACTLY.
		int w = resolveSize((int) (DEFAULT_WIDTH_DP * mDensity + 0.5f) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
		int h = resolveSize((int) (DEFAULT_HEIGHT_DP * mDensity + 0.5f) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// invalidate makes onDraw run again, so the new colour and thumb position appear after the
		// state changes.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		if (right <= left || height <= 0) {
			return;
		}
		float radius = height / 2f;
		// 轨道
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
		if (!isEnabled()) {
			// A disabled switch draws its track at half opacity; the later setColor(Color.WHITE)
			// resets alpha to full, so the thumb stays opaque.
			mPaint.setAlpha(128);
		}
		mRect.set(left, top, right, bottom);
		canvas.drawRoundRect(mRect, radius, radius, mPaint);
		// 滑块：开启时在右侧，关闭时在左侧
		float inset = 2 * mDensity;
		float thumbRadius = radius - inset;
		// The thumb centre sits one track radius in from the end, and the thumb radius is 2dp
		// smaller: at density 2 with a 62px-tall track, radius 31 gives a 27px thumb that stays
		// 4px inside the edge.
		float cx = isChecked() ? right - radius : left + radius;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
	}
}
