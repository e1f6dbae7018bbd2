/*
 * A full-window guide overlay: a shaded FrameLayout added to the activity's decor view. It cuts a
 * see-through circle, rings it with a dashed white outline, and draws an arrow, a caption and a
 * dismiss button as bitmaps. show posts work to a Handler, adds the view and makes it visible. A
 * one-time layout callback on the target sets mStartPoint from the target's window position and
 * the screen width, then initPaint builds every rectangle and bitmap from it. An ACTION_UP inside
 * the button rectangle removes the overlay and calls the listener.
 */
package com.quarador.android.byjk.widget.maskingview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

public class HomeTkMaskingView extends FrameLayout {

    private View mTargetView;
    /**
     * Guards initPaint, so the geometry is computed once per instance even if the layout callback
     * fires more than once.
     */
    private boolean isFirst = true;
    private RectF mFirstRectF;
    private Paint mPaintClear;
    private PorterDuffXfermode mPorterDuffXfermode;
    private Paint mPaintDashed;
    private PathEffect mDashEffects;

    /**
     * The top-left corner of the circle's bounding box in window pixels. The arrow and caption
     * offsets are measured from it.
     */
    private Point mStartPoint;
    private Bitmap mArroBitmap;
    private Paint mBitmapPaint;
    private RectF mArroRectF;
    private RectF mSecondRecF;
    private Bitmap mSecondBitmap;
    private RectF mWzdlRecF;
    private Bitmap mWzdlBitmap;

    public HomeTkMaskingView(@NonNull Context context) {
        super(context);
        init();
    }

    public HomeTkMaskingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeTkMaskingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The software layer lets the CLEAR xfermode in onDraw erase the shaded background inside this
     * view instead of drawing through a hardware layer. The view starts GONE until show is called.
     * Being clickable makes super.onTouchEvent consume the touches, so views underneath receive
     * none.
     */
    private void init() {
        //禁用硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setVisibility(View.GONE);
        setBackgroundColor(getResources().getColor(R.color.app_shadow));
        setClickable(true);
    }

    public void show(final View targetView, final Activity activity) {
        mTargetView = targetView;
        // The listener is registered on the target before the overlay is added, so a layout pass
        // that follows addView can fire it.
        new Handler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        ViewTreeObserver viewTreeObserver = mTargetView
                                .getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        // The listener removes itself on its first call, so later
                                        // layouts do not call it again.
                                        targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        if (isFirst) {
                                            int[] location = new int[2];
                                            mTargetView.getLocationInWindow(location);
                                            // The circle's top sits 30dp below the target's top in
                                            // the window. Its left edge sits 87dp left of the
                                            // screen's centre line, so its right edge lands on
                                            // that line. For example, with a 1080px screen and
                                            // dip2px(87) returning 261, startX = 540 − 261 = 279.
                                            int targY = location[1] + AppUtil.dip2px(30);

                                            int startX = (int) ((AppUtil.getScreenWidth() / 2.0f) - AppUtil.dip2px(87));
                                            mStartPoint = new Point(startX, targY);

                                            initPaint();
                                            isFirst = false;
                                        }
                                    }
                                });
                        ((ViewGroup) activity.getWindow().getDecorView()).addView(HomeTkMaskingView.this);
                        setVisibility(View.VISIBLE);
                    }
                });
    }

    private void initPaint() {
        mPaintClear = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPorterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // A square box 87dp on each side starting at mStartPoint; drawArc fills it as a circle.
        mFirstRectF = new RectF(mStartPoint.x, mStartPoint.y,
                mStartPoint.x + AppUtil.dip2px(87),
                mStartPoint.y + AppUtil.dip2px(87));
        mPaintDashed = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Dashes 6px long with 6px gaps, starting at phase 0.
        mDashEffects = new DashPathEffect(new float[]{6, 6}, 0);

        //箭头图片
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(true);
        mArroBitmap = ((BitmapDrawable) AppUtil.getResources().getDrawable(R.drawable.image_im_item_arrow)).getBitmap();
        // The arrow box is 26dp wide and ends at the circle's left edge. It runs from 44dp to
        // 134dp below the circle's top.
        mArroRectF = new RectF(mStartPoint.x - AppUtil.dip2px(26), mStartPoint.y + AppUtil.dip2px(44),
                mStartPoint.x, mStartPoint.y + AppUtil.dip2px(134));

        //圆下面文字
        int secondstartX = (int) ((AppUtil.getScreenWidth() / 2.0f) - AppUtil.dip2px(127));
        int secondendX = (int) ((AppUtil.getScreenWidth() / 2.0f) + AppUtil.dip2px(127));
        mSecondRecF = new RectF(secondstartX, mStartPoint.y + AppUtil.dip2px(129),
                secondendX, mStartPoint.y + AppUtil.dip2px(202));
        mSecondBitmap = ((BitmapDrawable) AppUtil.getResources().getDrawable(R.drawable.image_im_item_text1)).getBitmap();


        //我知道-文字
        int wzdlstarX = (int) ((AppUtil.getScreenWidth() / 2.0f) - AppUtil.dip2px(81));
        int wzdlendX = (int) ((AppUtil.getScreenWidth() / 2.0f) + AppUtil.dip2px(81));
        int wzdlstarY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(123));
        int wzdlendY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(70));
        mWzdlRecF = new RectF(wzdlstarX, wzdlstarY, wzdlendX, wzdlendY);
        mWzdlBitmap = ((BitmapDrawable) AppUtil.getResources().getDrawable(R.drawable.icon_ic_item_konw)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPaintClear stays null until initPaint runs, so before that only the shaded background
        // is drawn.
        if (mPaintClear != null) {
            mPaintClear.setXfermode(mPorterDuffXfermode);
            mPaintClear.setAntiAlias(true);

            //透明圆
            canvas.drawArc(mFirstRectF, 0, 360, true, mPaintClear);
            //白色虚圆
            mPaintDashed.setStyle(Paint.Style.STROKE);
            mPaintDashed.setColor(Color.WHITE);
            mPaintDashed.setStrokeWidth(3);
            mPaintDashed.setPathEffect(mDashEffects);
            canvas.drawArc(mFirstRectF, 0, 360, false, mPaintDashed);
            //箭头
            canvas.drawBitmap(mArroBitmap, null, mArroRectF, mBitmapPaint);
            //圆下面文字
            canvas.drawBitmap(mSecondBitmap, null, mSecondRecF, mBitmapPaint);
            //我知道了
            canvas.drawBitmap(mWzdlBitmap, null, mWzdlRecF, mBitmapPaint);
        }
    }

    public interface HomeTKClickListener {
        public void onClick();
    }

    /**
     * Set through the setOnClickListener overload below and called only when the dismiss button is
     * tapped.
     */
    private HomeTKClickListener mListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                float x = event.getX();
                float y = event.getY();
                // The comparisons are strict, so a touch exactly on the rectangle's edge does not
                // count as a hit.
                if (x > mWzdlRecF.left && x < mWzdlRecF.right
                        && y > mWzdlRecF.top && y < mWzdlRecF.bottom) {
                    setVisibility(View.GONE);
                    ((ViewGroup) (((Activity) getContext()).getWindow().getDecorView())).removeView(HomeTkMaskingView.this);
                    if (mListener != null) {
                        mListener.onClick();
                    }
                }
                break;
            default:
                break;
        }
        // Because the view is clickable, super consumes every touch, whether or not it hit the
        // button.
        return super.onTouchEvent(event);
    }

    /**
     * The parameter type differs from View's, so this overloads rather than overrides
     * View.setOnClickListener. Both listeners can be set separately.
     */
    public void setOnClickListener(HomeTKClickListener listener) {
        mListener = listener;
    }
}
