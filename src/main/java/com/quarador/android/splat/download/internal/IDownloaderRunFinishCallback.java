package com.quarador.android.splat.download.internal;

import android.support.annotation.NonNull;

/**
 * {@link IDownloaderRunFinishCallback} 当一个下载器任务已经完成
 */
public interface IDownloaderRunFinishCallback {

	/**
	 * downloader 已经下载完成
	 *
	 * @param downloader the {@link DownLoader}
	 */
	void onRemoved(@NonNull DownLoader downloader);
}
