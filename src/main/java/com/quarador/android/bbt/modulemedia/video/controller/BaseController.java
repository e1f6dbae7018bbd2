/*
 * Keeps a weak reference to the IjkVideoView passed to addVideoController. Subclasses get guarded
 * access to that view, to its context (or the application context once the view is gone), to the
 * Activity window hosting it, and to a fade-animation helper.
 */
package com.quarador.android.bbt.modulemedia.video.controller;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.animation.AlphaAnimation;

import com.quarador.android.bbt.modulebase.appbase.AppContext;
import com.quarador.android.bbt.modulemedia.video.ijk.IjkVideoView;

import java.lang.ref.WeakReference;

public abstract class BaseController {
	private WeakReference<IjkVideoView>	mVideoView;

	/**
	 * 为视频添加控制器
	 * @param videoView
     */
	public void addVideoController(IjkVideoView videoView) {
		// Weak, so the controller does not keep the video view alive; the accessors below check
		// notNull() because the reference may be cleared.
		mVideoView = new WeakReference<>(videoView);
	}

	/**
	 * 视频组件是否可用
	 * @return
     */
	protected final boolean notNull() {
		return mVideoView != null && mVideoView.get() != null;
	}

	protected final Context getContext() {
		return notNull() ? mVideoView.get().getContext() : AppContext.get();
	}

	protected final Window getWindow() {
		Context context = getContext();
		return context != null && context instanceof Activity ? ((Activity) context).getWindow() : null;
	}

	protected final IjkVideoView get() {
		// Does not check notNull() itself; callers in this class call it only after notNull()
		// returns true.
		return mVideoView.get();
	}

	/**
	 * 渐变动画
	 * @param duration
	 * @param to
     * @return
     */
	protected AlphaAnimation alphaTo(int duration, int... to) {
		// to[0] is the start alpha and to[1] the end alpha, so alphaTo(300, 0, 1) fades in over
		// 300 ms.
		AlphaAnimation alphaShow = new AlphaAnimation(to[0], to[1]);
		alphaShow.setDuration(duration);
		return alphaShow;
	}

	protected boolean getWindowBadToken() {
		// True only while the video view still exists and is attached to a window, which is when
		// it has a window token.
		return notNull() ? mVideoView.get().getWindowToken() != null : false;
	}
}
