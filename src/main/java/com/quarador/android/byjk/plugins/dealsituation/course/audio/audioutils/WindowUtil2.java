/*
 * Moves one shared play-bar view into whichever Activity is current. The bar is inflated once by
 * loadControllerView and cached. updateResumeWindow finds the current Activity's content frame and
 * re-parents the bar into it, and hide detaches it. Until loadControllerView runs, show and hide
 * do nothing.
 */
package com.quarador.android.byjk.plugins.dealsituation.course.audio.audioutils;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.lang.ref.WeakReference;

public final class WindowUtil2 {
    private static final WindowUtil2 WINDOW_UTIL = new WindowUtil2();
    /**
     * Single bar instance reused across Activities. Each attach first removes it from its old
     * parent, because a view may have only one parent.
     */
    private ViewGroup mControllerView;
    /**
     * Held weakly, so the static singleton does not keep a finished Activity alive.
     */
    private WeakReference<FrameLayout> mContentView = new WeakReference<>(null);

    private WindowUtil2() {
    }

    public static WindowUtil2 getInstance() {
        return WINDOW_UTIL;
    }


    /**
     * With a null target the previous content frame is kept, and the bar is attached there again
     * if that frame still exists.
     */
    public void updateResumeWindow(Activity target) {
        if (target != null) {
            initCurrentWindow(target);
        }
        show();
    }

    public void start(){
    }
    public void pause(){
    }

    public void updateY(final float y) {
    }

    /**
     * 根据当前打开的Activity初始化mContentView用于隐藏与显示AudioPlay
     */
    private void initCurrentWindow(Activity target) {
        Window window = target.getWindow();
        // android.R.id.content is the FrameLayout that holds the Activity's set content, so the
        // bar sits on top of that content.
        mContentView = new WeakReference<>((FrameLayout) window.getDecorView()
                .findViewById(android.R.id.content));
    }

    private void show() {
        FrameLayout contentView = mContentView.get();
        if (contentView != null && mControllerView != null) {
            ViewParent vp = mControllerView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(mControllerView);
            }
            // Added last, so it draws above the frame's other children. With no layout params from
            // inflation, the frame applies its default parameters.
            contentView.addView(mControllerView);
        }
    }


    /**
     * Removes the bar from the current frame, then from any other parent, so it ends fully
     * detached even if it was last attached elsewhere.
     */
    public void hide() {
        FrameLayout contentView = mContentView.get();
        if (contentView != null && mControllerView != null) {
            contentView.removeView(mControllerView);
        }
        if (mControllerView != null) {
            final ViewParent viewParent = mControllerView.getParent();
            if (null != viewParent) {
                ((ViewGroup) viewParent).removeView(mControllerView);
            }
        }
    }

    public ViewGroup loadControllerView() {
        if (mControllerView == null) {
            // Inflated from the application context with no parent. The root's layout_* attributes
            // are dropped, and the view is not tied to any one Activity.
            mControllerView = (ViewGroup) LayoutInflater.from(AppUtil.getContext())
                    .inflate(R.layout.include_play_bar, null, false);
        }
        return mControllerView;
    }

}
