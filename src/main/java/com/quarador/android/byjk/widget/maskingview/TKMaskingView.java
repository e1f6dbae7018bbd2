/*
 * A simpler guide overlay: a shaded full-window FrameLayout that draws three bitmaps anchored to
 * the bottom of the screen. They are a gesture image, a hint caption and a dismiss button. show
 * adds the view to the decor view. A one-time layout callback on the target calls initPaint, which
 * uses only the screen size, never the target's position. A touch inside the button rectangle
 * removes the overlay; there is no listener.
 */
package com.quarador.android.byjk.widget.maskingview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

public class TKMaskingView extends FrameLayout {


    private View mTargetView;
    /**
     * Makes initPaint run only once per instance.
     */
    private boolean isFirst = true;

    private Bitmap mWzdlBitmap;
    private Bitmap mTktsBitmap;
    private Paint mBitmapPaint;

    private RectF mWzdlRecF;
    private RectF mTktsRecF;
    private RectF mGestureRectF;
    private Bitmap mGestureBitmap;

    public TKMaskingView(@NonNull Context context) {
        super(context);
        init();
    }

    public TKMaskingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TKMaskingView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The software layer, starting hidden and being clickable work as in the circle overlay, so
     * touches never reach the views underneath.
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
        // The layout listener is attached to the target before the overlay is added, so the
        // following layout can trigger initPaint.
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
                                        // The listener unregisters itself on its first call.
                                        targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                        if (isFirst) {
                                            initPaint();
                                            isFirst = false;
                                        }
                                    }
                                });
                        ((ViewGroup) activity.getWindow().getDecorView()).addView(TKMaskingView.this);
                        setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * The three boxes are stacked up from the screen's bottom: the button at 70–123dp, the hint at
     * 190–260dp and the gesture image at 280–350dp. That leaves gaps of 67dp and 20dp. For
     * example, with a 1920px screen height and dip2px(123) returning 369, the button's top is 1920
     * − 369 = 1551.
     */
    public void initPaint() {
        //我知道-文字
        int wzdlstarX = (int) ((AppUtil.getScreenWidth() / 2.0f) - AppUtil.dip2px(81));
        int wzdlendX = (int) ((AppUtil.getScreenWidth() / 2.0f) + AppUtil.dip2px(81));
        int wzdlstarY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(123));
        int wzdlendY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(70));
        mWzdlRecF = new RectF(wzdlstarX, wzdlstarY, wzdlendX, wzdlendY);
        mWzdlBitmap = ((BitmapDrawable) AppUtil.getResources().getDrawable(R.drawable.icon_ic_item_konw)).getBitmap();


        //请切换到图库进行搜索-文字
        int tktsstarX = (int) ((AppUtil.getScreenWidth() / 2.0f) - AppUtil.dip2px(127));
        int tktsendX = (int) ((AppUtil.getScreenWidth() / 2.0f) + AppUtil.dip2px(127));
        int tktsstarY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(260));
        int tktsendY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(190));
        mTktsRecF = new RectF(tktsstarX, tktsstarY, tktsendX, tktsendY);
        mTktsBitmap = ((BitmapDrawable) AppUtil.getResources().getDrawable(R.drawable.tk_image_im_item_text1)).getBitmap();

        //手势滑动图片
        int gesturestarX = (int) ((AppUtil.getScreenWidth() / 2.0f) - AppUtil.dip2px(148));
        int gestureendX = (int) ((AppUtil.getScreenWidth() / 2.0f) + AppUtil.dip2px(148));

        int gesturestarY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(350));
        int gesturesendY = (int) ((float) AppUtil.getScreenHeight() - AppUtil.dip2px(280));
        mGestureRectF = new RectF(gesturestarX, gesturestarY, gestureendX, gesturesendY);
        mGestureBitmap = ((BitmapDrawable) AppUtil.getResources().getDrawable(R.drawable.image_im_item_silde)).getBitmap();

        //文字画笔
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setFilterBitmap(true);
        mBitmapPaint.setDither(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Before initPaint runs, only the shaded background appears.
        if (null != mBitmapPaint) {
            canvas.drawBitmap(mWzdlBitmap, null, mWzdlRecF, mBitmapPaint);
            canvas.drawBitmap(mTktsBitmap, null, mTktsRecF, mBitmapPaint);
            canvas.drawBitmap(mGestureBitmap, null, mGestureRectF, mBitmapPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action is tested, not only ACTION_UP, so an ACTION_DOWN inside the button
        // rectangle already removes the overlay.
        float x = event.getX();
        float y = event.getY();
        if (x > mWzdlRecF.left && x < mWzdlRecF.right
                && y > mWzdlRecF.top && y < mWzdlRecF.bottom) {
            setVisibility(View.GONE);
            ((ViewGroup) (((Activity) getContext()).getWindow().getDecorView())).removeView(TKMaskingView.this);
        }
        // super returns true because the view is clickable, so the overlay consumes all touches
        // while shown.
        return super.onTouchEvent(event);
    }
}
