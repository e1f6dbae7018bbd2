/*
 * Runs each dispatch on the main looper by posting it to one handler.
 */
package com.quarador.android.splat.download.internal;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

/**
 * 在主线程执行回调的 {@link ProgressWatcher}
 */
final class AndroidProgressWatcher implements ProgressWatcher {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	@Override
	public void execute(@NonNull DownloadProgressDispatch dispatch) {
		mHandler.post(dispatch);
	}

	@Override
	public void removeAllWatcher() {
		// A null token clears every pending post of this handler, so queued dispatches are dropped
		// without running or being recycled.
		mHandler.removeCallbacksAndMessages(null);
	}
}
