/*
 * Adds swipe gestures over the video. A vertical swipe on the left half of the screen changes the
 * Activity window's brightness and shows the overlay view with a progress value. A vertical swipe
 * on the right half goes to changeVolume, and lifting the finger hides the overlay. The screen
 * size is read once when the controller is attached. Every touch event is still passed on to
 * VideoController.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.videocontroller;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;

public class DetailController extends VideoController {
    /**
     * Keeps visiable and gone from replaying their animations when the overlay is already in the
     * requested state.
     */
    private boolean mVisiable;//当前的浮沉是否可见的

    private SeekBar mProgress;
    //右边是调节声音)
    // 左边是调节亮度
    private int mCurVolume; //当前声音大小
    private int mMaxVolume; //最大音量的大小
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Hold the previous touch point. Each MOVE event measures its change from the last event, not
     * from the DOWN point.
     */
    private float lastX, lastY;
    private AudioManager mAudioManager;
    private ImageView mIv;
    private View mDetailView;

    @Override
    public void addVideoController(IjkVideoView videoView) {
        // The parent must store the video view first, because getControllerRootView and getContext
        // both depend on it.
        super.addVideoController(videoView);
        //初始化
        final ViewGroup rootView = (ViewGroup) getControllerRootView();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        initScreen();
        initVolumeAndBrighView(inflater);
        thisAttachToRootView(rootView);
    }

    private void initVolumeAndBrighView(LayoutInflater inflater) {
        if (mDetailView == null) {

        }
    }

    private void initVolume() {
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    //初始化屏幕的宽度和高度
    private void initScreen() {
        // mScreenWidth divides the left half from the right half, and mScreenHeight scales a
        // vertical swipe into a brightness change.
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    private void thisAttachToRootView(ViewGroup rootView) {
        if (mDetailView != null) {
            rootView.addView(mDetailView);
        }
    }


    //滑动的阈值
    private int threshold;
    private boolean isFirst = true;
    /**
     * threshold is never assigned here, so it stays at 0. isAdjust keeps its last value through
     * MOVE events that fall into none of the branches, such as a move with no vertical change.
     */
    private boolean isAdjust = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                //计算滑动了之后的数据
                float changeX = x - lastX;
                float changeY = y - lastY;
                float absX = Math.abs(changeX);
                float absY = Math.abs(changeY);
                // Worked example: with a threshold of 0, absX 3 and absY 10 exceed it on both
                // axes, and the larger vertical change sets isAdjust to true.
                if (absX > threshold && absY > threshold) {
                    if (absY > absX) {
                        isAdjust = true;
                    } else {
                        isAdjust = false;
                    }
                } else if (absX < threshold && absY > threshold) {
                    isAdjust = true;
                } else if (absX > threshold && absY < threshold) {
                    isAdjust = false;
                }
                if (isAdjust) {
                    // changeY is negated because Y grows downward on screen, so a swipe upward
                    // gives a positive change.
                    if (x < mScreenWidth / 2) { //亮度调节
                        changeBrightness(-changeY);
                    } else {  //音量调节
                        changeVolume(-changeY);
                    }
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                // Lifting the finger resets the last point and hides the overlay.
                lastX = 0;
                lastY = 0;
                gone();
                break;
        }
        // Returns whatever the parent controller's touch handling returns.
        return super.onTouch(v, event);
    }

    /**
     * getWindow must be non-null here, which requires the view's context to be an Activity. The
     * window's screenBrightness is -1 when no override is set, and the clamp then starts it from
     * 0. Worked example: with a height of 1920, a 192-pixel swipe upward adds 0.1, so 0.5 becomes
     * 0.6 and the progress shown is 60.
     */
    private void changeBrightness(float newProgress) {
        final Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float brightness = params.screenBrightness;
        brightness = brightness + (newProgress / mScreenHeight);
        brightness = Math.max(brightness, 0.0f);
        brightness = Math.min(1.0f, brightness);
        params.screenBrightness = brightness;
        window.setAttributes(params);
        visiable(0);
        setProgress((int) (brightness * 100));
    }


    private void changeVolume(float progress) {


    }

    /**
     * 显示
     *
     * @param resource
     */
    private void visiable(final int resource) {

        // The view is made visible before the fade starts. Without mDetailView, only the image is
        // set.
        if (!mVisiable && isAnor()) {
            mDetailView.setVisibility(View.VISIBLE);

            final AlphaAnimation alpa = getAlphaToVisiable();

            mDetailView.setAnimation(alpa);
            alpa.start();
            mVisiable = true;
        }
        setOptionsImageView(resource);
    }

    /**
     * 消失
     */
    private void gone() {
        // The view is set to GONE before the fade-out animation is started on it.
        if (mVisiable && isAnor()) {
            mDetailView.setVisibility(View.GONE);

            final AlphaAnimation alpa = getAlphaToGone();

            mDetailView.setAnimation(alpa);

            alpa.start();
            mVisiable = false;
        }
    }


    private AlphaAnimation getAlphaToGone() {
        // Both fades take 100 milliseconds and go fully between transparent and opaque.
        AlphaAnimation alphaGone = new AlphaAnimation(1, 0);
        long duration = 100;
        alphaGone.setDuration(duration);
        return alphaGone;
    }

    private AlphaAnimation getAlphaToVisiable() {
        AlphaAnimation alphaVisiable = new AlphaAnimation(0, 1);
        long duration = 100;
        alphaVisiable.setDuration(duration);
        return alphaVisiable;
    }

    private boolean isAnor() {
        return mDetailView != null;
    }


    private void setOptionsImageView(final int resource) {
        // Both setters do nothing when their widget is null.
        if (mIv != null) {
            mIv.setImageResource(resource);
        }
    }

    private void setProgress(int progress) {
        if (mProgress != null) {
            mProgress.setProgress(progress);
        }
    }


}
