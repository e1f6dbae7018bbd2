/*
 * Glide transformation that returns a same-size copy of the bitmap with only the chosen corners
 * rounded. transform paints the source through a BitmapShader, first as a rounded rectangle and
 * then as a plain rectangle over the corners that must stay square. getId gives Glide a key that
 * differs for each radius and corner choice.
 */
package com.quarador.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 图片圆角变换：按 CornerType 只把指定的角画成圆角
 */
public class RoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        /** 四个角 */
        ALL,
        /** 上边两个角 */
        TOP,
        /** 右边两个角 */
        RIGHT
    }

    private final int mRadius;
    private final CornerType mCornerType;

    /**
     * @param radius     圆角半径（像素）
     * @param cornerType 需要圆角的位置
     */
    public RoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        super(context);
        mRadius = radius;
        // A null corner type is treated as ALL, so transform and getId never see null.
        mCornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source size, and outWidth and outHeight are not used. A pooled
        // ARGB_8888 bitmap is reused when one is available; otherwise a new one is allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLAMP and no matrix, the shader maps source pixels one to one onto the canvas, so
        // every shape drawn with this paint shows the matching part of the image.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = mRadius;
        // 先画一个全圆角的矩形，再用直角矩形补上不需要圆角的部分
        canvas.drawRoundRect(new RectF(0, 0, width, height), r, r, paint);
        switch (mCornerType) {
            case TOP:
                // For a 200x100 image with r = 20, this covers y from 20 to 100, squaring the two
                // bottom corners and leaving the top ones round; min keeps the rectangle inside
                // the image when r exceeds the height.
                canvas.drawRect(new RectF(0, Math.min(r, height), width, height), paint);
                break;
            case RIGHT:
                // Covers x from 0 to width - r, squaring the two left corners; max stops the right
                // edge from going negative when r is wider than the image.
                canvas.drawRect(new RectF(0, 0, Math.max(width - r, 0), height), paint);
                break;
            case ALL:
            default:
                break;
        }
        return result;
    }

    @Override
    public String getId() {
        return "RoundCornersTransformation(radius=" + mRadius + ", cornerType=" + mCornerType.name() + ")";
    }
}
