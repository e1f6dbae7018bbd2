/*
 * Draws the ImageView's normal image into an off-screen bitmap the size of the view, then paints a
 * circle filled by a shader over that bitmap, so only the inscribed circle shows. The buffer, its
 * canvas and the shader are rebuilt only when the view size changes. A border stroke is drawn just
 * inside the circle's edge when its colour is not transparent.
 */
package com.quarador.android.byjk.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像）：按 ImageView 自身的 scaleType 画图后裁成内切圆，外圈可画边框。
 * 边框默认透明，{@link #setBorderColor(int)} 后显示。
 */
public class RoundImageView extends ImageView {
    private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Border width of 2 dp in pixels, e.g. 4 px at density 2.
     */
    private final float mBorderWidth;
    private Bitmap mBuffer;
    private Canvas mBufferCanvas;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderWidth = 2 * getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(Color.TRANSPARENT);
        // CENTER_CROP becomes the default only when the layout sets no android:scaleType, so a
        // value set in XML is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (getDrawable() == null || w <= 0 || h <= 0) {
            return;
        }
        // The shader samples mBuffer itself, so each later redraw into the buffer changes the
        // circle without needing a new shader.
        if (mBuffer == null || mBuffer.getWidth() != w || mBuffer.getHeight() != h) {
            mBuffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBufferCanvas = new Canvas(mBuffer);
            mBitmapPaint.setShader(new BitmapShader(mBuffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
        // Clearing the buffer first keeps earlier frames from showing through transparent parts of
        // the image.
        mBuffer.eraseColor(Color.TRANSPARENT);
        // ImageView draws with its own scaleType and matrix into the buffer instead of the screen
        // canvas.
        super.onDraw(mBufferCanvas);
        float cx = w / 2f, cy = h / 2f;
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(cx, cy, radius, mBitmapPaint);
        if (mBorderPaint.getColor() != Color.TRANSPARENT) {
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // whole border inside the circle; a 100 px view with a 4 px border draws it at radius
            // 48.
            canvas.drawCircle(cx, cy, radius - mBorderWidth / 2f, mBorderPaint);
        }
    }
}
