/*
 * Pools dispatch objects so frequent progress updates do not allocate a new Runnable each time.
 * obtain takes one from the pool or creates it and fills every field, run invokes the matching
 * IDownloadCallback method, and recycle then returns the object to the pool. POOL is shared across
 * threads and guarded by its own lock.
 */
package com.quarador.android.splat.download.internal;

import com.quarador.android.splat.download.IDownloadCallback;

import java.util.ArrayDeque;

/**
 * 一次状态回调（进度/完成/失败/取消），由 {@link ProgressWatcher} 投递到主线程执行。对象用完回收复用。
 */
final class DownloadProgressDispatch implements Runnable {

	static final int PROGRESS = 0;
	static final int FINISH = 1;
	static final int FAILED = 2;
	static final int CANCLE = 3;

	/**
	 * The pool keeps at most 20 objects; any extra is left to the garbage collector.
	 */
	private static final int MAX_POOL = 20;
	private static final ArrayDeque<DownloadProgressDispatch> POOL = new ArrayDeque<>();

	private DownLoader mDownLoader;
	private int mType;
	private int mPosition;
	private int mSize;
	private String mMsg;

	private DownloadProgressDispatch() {
	}

	static DownloadProgressDispatch obtain(DownLoader downLoader, int type, int position, int size, String msg) {
		DownloadProgressDispatch dispatch;
		synchronized (POOL) {
			dispatch = POOL.poll();
		}
		if (dispatch == null) {
			dispatch = new DownloadProgressDispatch();
		}
		// Every field is overwritten here, so nothing from a previous use carries into this one.
		dispatch.mDownLoader = downLoader;
		dispatch.mType = type;
		dispatch.mPosition = position;
		dispatch.mSize = size;
		dispatch.mMsg = msg;
		return dispatch;
	}

	/**
	 * 清空回收池
	 */
	static void clear() {
		synchronized (POOL) {
			POOL.clear();
		}
	}

	@Override
	public void run() {
		// A missing DownLoader or callback skips the callback but still recycles the object.
		IDownloadCallback callback = mDownLoader == null ? null : mDownLoader.getDownloadCallback();
		if (callback != null) {
			switch (mType) {
				case PROGRESS:
					callback.onDownloading(mPosition, mSize);
					break;
				case FINISH:
					callback.onDownloadFinish(mDownLoader);
					break;
				case FAILED:
					callback.onDownloadFailed(mDownLoader, mMsg);
					break;
				case CANCLE:
					callback.onDoanloadCancle(mDownLoader);
					break;
			}
		}
		recycle();
	}

	private void recycle() {
		// References are cleared so a pooled object does not keep a finished DownLoader and its
		// callback reachable; a dispatch must not be run again after this.
		mDownLoader = null;
		mMsg = null;
		synchronized (POOL) {
			if (POOL.size() < MAX_POOL) {
				POOL.add(this);
			}
		}
	}
}
