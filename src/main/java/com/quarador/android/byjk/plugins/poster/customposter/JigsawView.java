/*
 * onDraw reads two pieces of state: the background bitmap and a private copy of the model list,
 * whose PictureModel objects are shared with the caller. Dragging changes a model's offset in
 * place, so the caller sees the move. Every onDraw rebuilds the clip path and picture matrix from
 * the hollow and the bitmap size, so nothing is cached between frames. Hit-testing uses the hollow
 * rectangles, checked last to first so the picture drawn on top wins where hollows overlap.
 */
package com.quarador.android.byjk.plugins.poster.customposter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quarador.android.byjk.plugins.poster.customposter.model.HollowModel;
import com.quarador.android.byjk.plugins.poster.customposter.model.PictureModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图海报视图:先画模板背景(铺满视图),再把每张照片按"镂空"形状裁剪后画进它的区域
 * (照片等比铺满区域,居中)。手指按住照片可在镂空区域内拖动它。
 */
public class JigsawView extends View {

    private Bitmap mBackground;
    /**
     * The list is copied, but its PictureModel objects are the caller's own.
     */
    private final List<PictureModel> mPictureModels = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * The model being dragged: set on ACTION_DOWN and cleared on UP or CANCEL.
     */
    private PictureModel mTouched;
    /**
     * Last pointer position; each MOVE applies only the distance since the previous event.
     */
    private float mLastX;
    private float mLastY;

    public JigsawView(Context context) {
        super(context);
    }

    public JigsawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JigsawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The template picture; null (e.g. a non-bitmap resource) draws no background. */
    public void setBitmapBackGround(Bitmap background) {
        mBackground = background;
        invalidate();
    }

    /** Copies the models; call invalidate (or this again) after changing them. */
    public void setPictureModels(List<PictureModel> models) {
        mPictureModels.clear();
        if (models != null) {
            mPictureModels.addAll(models);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBackground != null && !mBackground.isRecycled()) {
            // A null source rect draws the whole bitmap, stretched to the view without keeping its
            // aspect ratio.
            canvas.drawBitmap(mBackground, null, new Rect(0, 0, getWidth(), getHeight()), mPaint);
        }
        for (PictureModel model : mPictureModels) {
            HollowModel hollow = model.getHollowModel();
            Bitmap picture = model.getBitmapPicture();
            // Models with no hollow or no usable bitmap are skipped.
            if (hollow == null || picture == null || picture.isRecycled()) {
                continue;
            }
            // The hollow's pixel rectangle, e.g. x 20, y 30, width 100, height 50 give the area
            // 20,30 to 120,80.
            RectF area = new RectF(hollow.getHollowX(), hollow.getHollowY(),
                    hollow.getHollowX() + hollow.getWidth(), hollow.getHollowY() + hollow.getHeight());
            // save and restore bracket the clip, so one picture's clip does not shrink the next
            // picture's area.
            canvas.save();
            Path clip = hollowPath(hollow, area);
            if (clip != null) {
                canvas.clipPath(clip);
            } else {
                // Falls back to the plain rectangle when the hollow has no usable path.
                canvas.clipRect(area);
            }
            canvas.drawBitmap(picture, pictureMatrix(model, picture, area), mPaint);
            canvas.restore();
        }
    }

    /** The hollow's paths, scaled and moved from their own bounds onto the area. */
    private Path hollowPath(HollowModel hollow, RectF area) {
        List<Path> paths = hollow.getPathList();
        if (paths == null || paths.isEmpty()) {
            return null;
        }
        // All paths are merged into a new Path, so the model's own paths are never transformed.
        Path all = new Path();
        for (Path p : paths) {
            all.addPath(p);
        }
        RectF bounds = new RectF();
        all.computeBounds(bounds, true);
        // Empty or flat shapes, such as a single line, return null so the rectangle clip is used
        // instead.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return null;
        }
        Matrix m = new Matrix();
        // FILL scales each axis on its own, e.g. shape bounds 0..100 by 0..100 mapped onto a 200
        // by 300 area scale x by 2 and y by 3, so the shape takes the area's proportions.
        m.setRectToRect(bounds, area, Matrix.ScaleToFit.FILL);
        all.transform(m);
        return all;
    }

    /** Centre-crop of the picture into the area, moved by the user's drag. */
    private Matrix pictureMatrix(PictureModel model, Bitmap picture, RectF area) {
        // The larger ratio makes the picture cover the whole area, e.g. a 400x200 picture in a
        // 200x200 area gives ratios 0.5 and 1.0, so the scale is 1.0 and the picture overflows
        // sideways; the clip trims it.
        float scale = Math.max(area.width() / picture.getWidth(), area.height() / picture.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        // Centres the scaled picture and then adds the drag offset, e.g. for the case above the
        // left edge is left + (200 - 400) / 2 = left - 100, plus offsetX.
        m.postTranslate(area.left + (area.width() - picture.getWidth() * scale) / 2 + model.getOffsetX(),
                area.top + (area.height() - picture.getHeight() * scale) / 2 + model.getOffsetY());
        return m;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouched = pictureAt(event.getX(), event.getY());
                mLastX = event.getX();
                mLastY = event.getY();
                // Returning false when no picture is hit lets the gesture go elsewhere, and this
                // view receives no further events for it.
                return mTouched != null;
            case MotionEvent.ACTION_MOVE:
                if (mTouched != null) {
                    // Moves by the change since the last event, e.g. x going from 100 to 112 adds
                    // 12 to offsetX.
                    mTouched.offset(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                    invalidate();
                }
                return mTouched != null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the end of the gesture as handled only if this view was dragging.
                boolean had = mTouched != null;
                mTouched = null;
                return had;
            default:
                return super.onTouchEvent(event);
        }
    }

    private PictureModel pictureAt(float x, float y) {
        // Walks from the last model back, matching the drawing order in which later pictures are
        // painted over earlier ones.
        for (int i = mPictureModels.size() - 1; i >= 0; i--) {
            HollowModel h = mPictureModels.get(i).getHollowModel();
            // Edges are inclusive, so a point on a shared border goes to the later model.
            if (h != null && x >= h.getHollowX() && x <= h.getHollowX() + h.getWidth()
                    && y >= h.getHollowY() && y <= h.getHollowY() + h.getHeight()) {
                return mPictureModels.get(i);
            }
        }
        return null;
    }
}
