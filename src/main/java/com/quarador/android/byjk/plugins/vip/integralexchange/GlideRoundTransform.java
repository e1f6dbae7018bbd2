/*
 * Rounds the corners of images loaded through Glide. The radius is fixed at construction by
 * converting dp to pixels with the system display density. transform paints the source through a
 * BitmapShader as one rounded rectangle on a same-size ARGB_8888 bitmap. getId puts the pixel
 * radius into Glide's cache key.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换(积分兑换、会员特权的图片),默认半径 4dp。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float mRadius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        // Uses the system display metrics rather than the passed context's. For example, at
        // density 3.0 the default 4 dp gives a radius of 12 px.
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // The output matches the source size, not outWidth and outHeight. A pooled bitmap is
        // reused when the pool returns one; otherwise a new bitmap is allocated.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Each pixel radius gets its own key (12 px ends in "12"), so differently rounded images
        // do not share cache entries. Radii that round to the same integer do share one.
        return getClass().getName() + Math.round(mRadius);
    }
}
