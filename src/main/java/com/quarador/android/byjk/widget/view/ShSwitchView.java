/*
 * Draws an on/off switch itself. A click goes through performClick to toggle, which flips mOn,
 * tells the listener and animates mFraction from its current value to the new end; setOn jumps to
 * the end without telling the listener. onDraw derives the track colour and knob position from
 * mFraction only, so the drawing follows the animation while mOn already holds the final state.
 * The switch defaults to 50 by 30 dp plus padding, keeps that 5:3 shape, and is drawn
 * right-aligned and vertically centred.
 */
package com.quarador.android.byjk.widget.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件：圆角轨道加圆形滑块，点一下在开/关之间切换（滑块带动画），
 * 用户切换后回调 {@link OnSwitchStateChangeListener#onSwitchStateChange(View, boolean)}；
 * {@link #setOn(boolean)} 只改状态不回调。开关画在控件右侧，垂直居中。
 */
public class ShSwitchView extends View {
    private static final int ON_COLOR = 0xFF1BA6FF;
    private static final int OFF_COLOR = 0xFFE5E5E5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrack = new RectF();
    /**
     * Default switch size in pixels; together they also fix the aspect ratio.
     */
    private final float mDefWidth, mDefHeight;
    private boolean mOn;
    /** 0 = 关，1 = 开；动画中的滑块位置。 */
    private float mFraction;
    private ValueAnimator mAnimator;
    private OnSwitchStateChangeListener mListener;

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(View view, boolean isOn);
    }

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mDefWidth = 50 * density;
        mDefHeight = 30 * density;
        // Being clickable lets taps reach performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // The state changes before super.performClick runs any OnClickListener.
        toggle();
        return super.performClick();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    public void setOn(boolean on) {
        // Cancelling stops a running toggle animation from writing over mFraction afterwards.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mOn = on;
        mFraction = on ? 1f : 0f;
        invalidate();
    }

    private void toggle() {
        mOn = !mOn;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current mFraction rather than 0 or 1 lets a tap during the animation
        // reverse the knob from where it is.
        mAnimator = ValueAnimator.ofFloat(mFraction, mOn ? 1f : 0f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
        // The listener hears the new state at once, before the animation has run.
        if (mListener != null) {
            mListener.onSwitchStateChange(this, mOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the default plus padding unless the parent's measure spec limits or
        // fixes the size.
        int w = resolveSize((int) mDefWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize((int) mDefHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float availW = getWidth() - getPaddingLeft() - getPaddingRight();
        float availH = getHeight() - getPaddingTop() - getPaddingBottom();
        // Height is the smallest of the available height, the default height, and the height that
        // the available width allows at 5:3. Example at density 1 with a 100 by 20 px area:
        // min(20, 30, 60) gives 20, so the width is 33.3.
        float h = Math.min(availH, Math.min(mDefHeight, availW * mDefHeight / mDefWidth));
        float w = h * mDefWidth / mDefHeight;
        // When no room is left after padding, nothing is drawn.
        if (h <= 0) {
            return;
        }
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + (availH - h) / 2f;
        mTrack.set(right - w, top, right, top + h);
        float r = h / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        // The track colour shifts from grey to blue as the knob moves.
        mPaint.setColor(blend(OFF_COLOR, ON_COLOR, mFraction));
        canvas.drawRoundRect(mTrack, r, r, mPaint);
        // The knob radius is the track radius less 7% of the height, which leaves a rim of track
        // colour around it.
        float inset = h * 0.07f;
        // The knob centre travels w - h from its left position; with w 50, h 30 and mFraction 0.5
        // it sits 10 px right of the left end's centre.
        float cx = mTrack.left + r + (w - h) * mFraction;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrack.centerY(), r - inset, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        // A faint translucent black outline drawn around the white knob.
        mPaint.setColor(0x22000000);
        canvas.drawCircle(cx, mTrack.centerY(), r - inset, mPaint);
    }

    /**
     * Interpolates each ARGB channel linearly: f 0 gives from and f 1 gives to. Example: red 0xE5
     * to 0x1B at 0.5 gives 229 + (27 - 229) * 0.5 = 128.
     */
    private static int blend(int from, int to, float f) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f);
        int red = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f);
        return Color.argb(a, red, g, b);
    }
}
