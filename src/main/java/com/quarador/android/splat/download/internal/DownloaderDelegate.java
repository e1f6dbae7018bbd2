package com.quarador.android.splat.download.internal;

import android.os.Binder;

import com.quarador.android.splat.download.IDownloadCallback;

/**
 * 下载服务的 Binder，客户端通过它添加和查询下载
 */
public final class DownloaderDelegate extends Binder {

	private final TaskManager mTaskManager;

	DownloaderDelegate(TaskManager taskManager) {
		mTaskManager = taskManager;
	}

	/**
	 * 添加一个下载，同一地址已在下载时忽略
	 *
	 * @param url      资源地址
	 * @param name     缓存文件名
	 * @param callback 回调
	 */
	public void addDownloader(String url, String name, IDownloadCallback callback) {
		mTaskManager.addDownloader(new DownLoader(url, name, callback));
	}

	/**
	 * @return 正在下载或等待中的下载，没有时为 null
	 */
	public DownLoader alreadyDownloader(String url) {
		return mTaskManager.alreadyDownloader(url);
	}
}
