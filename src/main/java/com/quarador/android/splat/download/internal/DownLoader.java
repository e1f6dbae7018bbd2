/*
 * Carries one download's address, cache name and callback, plus a cancel flag and the runner
 * currently attached to it.
 */
package com.quarador.android.splat.download.internal;

import android.support.annotation.Nullable;

import com.quarador.android.splat.download.IDownloadCallback;
import com.quarador.android.splat.download.utils.ResUtil;

/**
 * 一个下载请求：资源地址、缓存名和回调
 */
public final class DownLoader {

	private final String mPath;
	private final String mName;
	private final IDownloadCallback mDownloadCallback;
	private volatile boolean mCancled;
	private volatile BaseAsyncDownloader mRunner;

	DownLoader(String path, String name, IDownloadCallback callback) {
		mPath = path;
		mName = name;
		mDownloadCallback = callback;
	}

	/**
	 * 本地是否已经有下载完成的资源
	 *
	 * @param name 缓存名（如 cwid）
	 * @param url  资源地址，扩展名决定缓存目录
	 * @return 本地文件路径，不存在时返回 ""
	 */
	public static String resExists(String name, String url) {
		// Null arguments mean no resource, so the empty string is returned instead of a path.
		if (name == null || url == null) {
			return "";
		}
		FileInfo info = new FileInfo(name, ResUtil.getResExpandName(url));
		// Uses the same FileInfo lookup as BaseAsyncDownloader, so a path returned here is the
		// file a finished download produced.
		return info.resExists() ? info.getResCacheFilePath() : "";
	}

	public String getPath() {
		return mPath;
	}

	public String getName() {
		return mName;
	}

	@Nullable
	public IDownloadCallback getDownloadCallback() {
		return mDownloadCallback;
	}

	boolean isCancled() {
		return mCancled;
	}

	void attach(BaseAsyncDownloader runner) {
		mRunner = runner;
	}

	/**
	 * 取消下载，正在下载的线程会在下一次写入时停止
	 */
	public void cancle() {
		mCancled = true;
		// Read once into a local because mRunner may change; while it is null, install picks up
		// mCancled when a runner attaches.
		BaseAsyncDownloader runner = mRunner;
		if (runner != null) {
			runner.cancle();
		}
	}
}
