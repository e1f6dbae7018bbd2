/*
 * Each instance performs one download on an executor thread, and run always ends with one terminal
 * state. install links it to a DownLoader, a ProgressWatcher and a finish callback. run returns
 * early on cancellation or when the finished file already exists. Otherwise it opens an HTTP
 * connection that resumes from the temp file's offset and passes it to the subclass's
 * beginDownloading. Finish, failure and cancel all go through end, which removes the task from the
 * task table and sends the watcher its dispatch.
 */
package com.quarador.android.splat.download.internal;

import android.support.annotation.NonNull;

import com.quarador.android.splat.download.utils.ResUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程的基类：打开连接（支持断点续传），子类负责写入临时文件，
 * 结果通过 {@link ProgressWatcher} 回调到主线程
 */
abstract class BaseAsyncDownloader implements Runnable {

	private static final int CONNECT_TIMEOUT = 10 * 1000;
	private static final int READ_TIMEOUT = 20 * 1000;

	protected volatile boolean mCancled;

	private DownLoader mDownLoader;
	private ProgressWatcher mWatcher;
	private IDownloaderRunFinishCallback mFinishCallback;
	private FileInfo mFileInfo;
	private int mContentLength;
	private boolean mDone;

	void install(@NonNull DownLoader downLoader, @NonNull ProgressWatcher watcher,
				 @NonNull IDownloaderRunFinishCallback finishCallback) {
		mDownLoader = downLoader;
		mWatcher = watcher;
		mFinishCallback = finishCallback;
		mFileInfo = new FileInfo(downLoader.getName(), ResUtil.getResExpandName(downLoader.getPath()));
		// attach comes before the read of isCancled: a cancle before attach is caught by that
		// read, and one after it reaches this runner through DownLoader.cancle.
		downLoader.attach(this);
		mCancled = downLoader.isCancled();
	}

	void cancle() {
		mCancled = true;
	}

	/**
	 * 开始下载并写入临时缓存文件
	 *
	 * @param conn         已连接的 http connection
	 * @param currentSize  已缓存的字节数
	 * @param contentRange 下载完成后的总字节数
	 */
	abstract void beginDownloading(HttpURLConnection conn, int currentSize, int contentRange);

	@Override
	public final void run() {
		if (mCancled) {
			notifyDownloadCancle();
			return;
		}
		if (mFileInfo.resExists()) {
			notifyDownloadFinish();
			return;
		}
		HttpURLConnection conn = null;
		try {
			// Bytes already in the temp file; a positive offset asks the server only for the rest,
			// e.g. 1000 cached bytes send "Range: bytes=1000-".
			int currentSize = mFileInfo.getTempCacheFileOffset();
			conn = (HttpURLConnection) new URL(mDownLoader.getPath()).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			if (currentSize > 0) {
				conn.setRequestProperty("Range", "bytes=" + currentSize + "-");
			}
			int code = conn.getResponseCode();
			int length = conn.getContentLength();
			// 206 means the server honoured Range and length counts only the remaining bytes, e.g.
			// 1000 cached plus 500 sent gives a total of 1500.
			if (code == HttpURLConnection.HTTP_PARTIAL) {
				mContentLength = currentSize + length;
			} else if (code == HttpURLConnection.HTTP_OK) {
				// 200 means the whole resource is being sent, so the cached offset is discarded
				// and the subclass starts from 0.
				currentSize = 0;
				mContentLength = length;
			} else {
				notifyDonloadFailed("http " + code);
				return;
			}
			// A missing Content-Length (-1) fails the download because the total cannot be known.
			if (length < 0) {
				notifyDonloadFailed("unknown content length");
				return;
			}
			beginDownloading(conn, currentSize, mContentLength);
		} catch (IOException e) {
			notifyDonloadFailed(e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			// If beginDownloading returns or throws without reporting a terminal state, the
			// download is still reported as failed.
			if (!mDone) {
				notifyDonloadFailed("interrupted");
			}
		}
	}

	File getTempCacheFilePath() {
		return mFileInfo.getTempCacheFilePath();
	}

	void notifyDownloadProgress(int position) {
		mWatcher.execute(DownloadProgressDispatch.obtain(mDownLoader, DownloadProgressDispatch.PROGRESS,
				position, mContentLength, null));
	}

	void notifyDownloadFinish() {
		// When the resource already exists the rename is skipped; otherwise the temp cache file
		// must be renamed to its final name, or the finish becomes a failure.
		if (!mFileInfo.resExists() && !mFileInfo.reanmeCacheFileName()) {
			notifyDonloadFailed("rename cache file failed");
			return;
		}
		end(DownloadProgressDispatch.FINISH, null);
	}

	void notifyDonloadFailed(String msg) {
		end(DownloadProgressDispatch.FAILED, msg);
	}

	void notifyDownloadCancle() {
		end(DownloadProgressDispatch.CANCLE, null);
	}

	private void end(int type, String msg) {
		// The first terminal call wins, e.g. the finally block's failure is ignored after a
		// finish.
		if (mDone) {
			return;
		}
		mDone = true;
		// 先移出任务表，回调中可以重新添加同一地址
		mFinishCallback.onRemoved(mDownLoader);
		// Terminal dispatches carry position 0 and the total taken from the response, which stays
		// 0 if no response was read.
		mWatcher.execute(DownloadProgressDispatch.obtain(mDownLoader, type, 0, mContentLength, msg));
	}
}
