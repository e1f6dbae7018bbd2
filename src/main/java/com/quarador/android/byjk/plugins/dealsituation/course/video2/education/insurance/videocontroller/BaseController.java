/*
 * Base for video controllers. It holds an IjkVideoView through a weak reference and reaches the
 * view's Context and Activity window through it. It also builds alpha and translate animations for
 * subclasses. Until addVideoController has been called, or once the view has been collected,
 * getContext and getWindow return null.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.video2.education.insurance.videocontroller;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.quarador.android.byjk.plugins.dealsituation.course.video2.media.IjkVideoView;

import java.lang.ref.WeakReference;

public abstract class BaseController {
    /**
     * A weak reference, so the controller does not keep the video view alive.
     */
    private WeakReference<IjkVideoView> mVideoView;

    public void addVideoController(IjkVideoView videoView) {
        mVideoView = new WeakReference<IjkVideoView>(videoView);
    }


    protected final boolean notNull() {
        return mVideoView != null && mVideoView.get() != null;
    }

    protected final Context getContext() {
        return notNull() ? mVideoView.get().getContext() : null;
    }

    /**
     * Returns null unless the video view's context is an Activity.
     */
    protected final Window getWindow() {
        final Context cxt = getContext();
        Window window = null;
        if (cxt != null && cxt instanceof Activity) {
            Activity cAct = (Activity) cxt;
            window = cAct.getWindow();
        }
        return window;
    }

    /**
     * This must run after addVideoController, because mVideoView is read here without the notNull
     * check. It returns null once the view has been collected.
     */
    protected final IjkVideoView get() {
        return mVideoView.get();
    }


    /**
     * alpha 动画,through specified 的值
     * 创建一个Alpha转换。
     * alphaFrom 对象开始的透明度
     * alphaTo   对象结束的透明度
     * 透明度：X = 原透明度+要透明到的透明度*时间百分比
     *
     */
    protected AlphaAnimation alphaTo(final int duration
            , final int... to) {
        // At least two values must be passed. They are ints, so only whole alpha values such as 0
        // and 1 can be given.
        final AlphaAnimation alphaShow = new AlphaAnimation(to[0], to[1]);
        alphaShow.setDuration(duration);
        return alphaShow;
    }

    /**
     * translate 动画，through specified 的值
     * X 方向的偏移固定为 1，Y 方向从 to[0] 移动到 to[1]
     */
    protected TranslateAnimation alphaTran(final int duration, final float... to) {
        // With this constructor, the four values are absolute offsets in pixels.
        TranslateAnimation transTo = new TranslateAnimation(1f, 1f, // fromXDelta/toXDelta
                to[0], to[1]); // fromYDelta/toYDelta

        transTo.setDuration(duration);
        return transTo;
    }

    /**
     * 多个动画的套装
     * 套装一个alpha 和translate
     *
     * @param duration
     * @param to
     * @return
     */
    protected AnimationSet amsSetTo(final int duration, final int... to) {
        // The set shares one interpolator, and the same two values drive both the fade and the Y
        // movement. For example, to = {0, 1} fades in while moving from Y offset 0 to 1 pixel.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaTo(duration, to[0], to[1]));
        animationSet.addAnimation(alphaTran(duration, to[0], to[1]));
        return animationSet;
    }

}
