package com.quarador.android.splat.download.internal;

import android.support.annotation.NonNull;

/**
 * {@link RealAsyncDownloader} 的进度回调管理接口
 */
public interface ProgressWatcher {
	/**
	 * 设置进度调度器，回调当前进度到同步进度调度器中
	 *
	 * @param dispatch 调度器 {@link DownloadProgressDispatch}
	 */
	void execute(@NonNull DownloadProgressDispatch dispatch);

	/**
	 * 清空回调管理的任务，此通常在 {@link DownloaderService} 服务结束释放资源使用，
	 * 不包含正在执行的实现ProgressWatchTask
	 */
	void removeAllWatcher();
}
