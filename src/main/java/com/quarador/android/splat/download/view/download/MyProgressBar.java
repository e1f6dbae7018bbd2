/*
 * Custom view that draws a horizontal progress bar as two rounded rectangles: a full-size
 * background and a filled part whose width follows the current percentage. Callers feed it through
 * setProgress, which turns progress over max into a clamped 0–100 percent and requests a redraw. A
 * paused flag switches the fill from an orange gradient to the solid fill color. Colors, corner
 * radius and sizes come from XML attributes, with defaults when they are absent.
 */
package com.quarador.android.splat.download.view.download;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.quarador.android.splat.download.R;

public class MyProgressBar extends View {

    private Paint mPaint;
    private RectF mRectF;
    private int mProgressbarHeight;
    private int mProgressbarWidth;
    private float mProgressbarRadius;


    private int fillColor;
    private int defaultColor;
    private Paint mPaint1;
    /**
     * Whole-number percent, kept within 0..100 by setProgress.
     */
    private int mPercent = 0;
    private boolean isPause;//是否暂停下载

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        defaultColor = typedArray.getColor(R.styleable.MyProgressBar_default_color,
                ContextCompat.getColor(context, R.color.colorPrimary));// 获取默认颜色
        fillColor = typedArray.getColor(R.styleable.MyProgressBar_fill_color,
                ContextCompat.getColor(context, R.color.colorAccent));
        // The default of 6 is used as a raw pixel value when the attribute is absent.
        mProgressbarRadius = typedArray.getDimension(R.styleable.MyProgressBar_progressbar_radius, 6);// 获取半径,默认为6
        mProgressbarWidth = (int) typedArray.getDimension(R.styleable.MyProgressBar_progressbar_width,
                100);
        mProgressbarHeight = (int) typedArray.getDimension(R.styleable.MyProgressBar_progressbar_height,
                10);
        typedArray.recycle();
        // 创建画笔
        mPaint = new Paint();
        mPaint1 = new Paint();
        // 创建绘制区域
        mRectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 1.绘制背景
        mPaint.setColor(defaultColor);
        // The background always covers the whole view, whatever the progress.
        mRectF.set(0, 0, getWidth(), getHeight());

        canvas.drawRoundRect(mRectF, mProgressbarRadius, mProgressbarRadius, mPaint);

        mPaint1.setPathEffect(null);
        mPaint1.setStyle(Paint.Style.FILL); //设置填满
        mPaint1.setAntiAlias(true);// 设置画笔的锯齿效果
        // Turns the percent into a fraction of the width, e.g. 40 becomes 0.4.
        float v = mPercent / 100.0f;
        // A paused bar clears any earlier gradient so that the solid fillColor shows; a running
        // bar builds a new gradient that spans only the filled width on each draw.
        if (isPause) {
            mPaint1.setShader(null);
            mPaint1.setColor(fillColor);
        } else {
            LinearGradient mWidthLinearGradient = new LinearGradient(0, 0, getWidth() * v, getHeight(), Color.parseColor("#FF9303"), Color.parseColor("#FF6039"), Shader.TileMode.REPEAT);
            mPaint1.setShader(mWidthLinearGradient);
        }

        // An alpha of 191 out of 255 makes the fill roughly 75% opaque, whether it uses the
        // gradient or the solid color.
        mPaint1.setAlpha(191);//透明度
        // Filled width is the view width times the fraction, e.g. a 300 px wide view at 40% fills
        // 120 px.
        mRectF.set(0, 0, getWidth() * v, getHeight());
        canvas.drawRoundRect(mRectF, mProgressbarRadius, mProgressbarRadius, mPaint1);
    }

    /**
     * No redraw is requested here, so the new state appears on the next draw, such as after the
     * next setProgress.
     */
    public void setStatus(boolean isPause){
        this.isPause=isPause;
    }


    /**
     * Like setStatus, this only takes effect on the next redraw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * Truncates toward zero, e.g. 3 of 8 gives 37.5 and becomes 37. With maxProgress 0, float
     * division yields NaN (0/0, cast to 0) or infinity (cast to the int maximum, then clamped to
     * 100).
     */
    public void setProgress(int progress, int maxProgress) {
        mPercent = (int) ((progress * 1.0f / maxProgress) * 100);

        // The clamps also cover negative progress and progress above the maximum.
        if (mPercent < 0)
            mPercent = 0;
        if (mPercent > 100)
            mPercent = 100;
        //重绘
        postInvalidate();
    }
}
