/*
 * Keeps the active downloads keyed by path, starting one RealAsyncDownloader on the
 * DownloaderManager for each new path and ignoring repeats. Each finished downloader calls back
 * onRemoved, which drops its entry. When the map is empty and an idle killer exists, the killer is
 * started so the service ends after its delay. The killer is created on the first
 * startKillerManager call and cancelled by stopKillerManager.
 */
package com.quarador.android.splat.download.internal;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quarador.android.splat.download.IDownloadCallback;
import com.quarador.android.splat.download.utils.DownloadLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 管理下载任务，并在没有任务时延时结束服务
 */
final class TaskManager implements IDownloaderRunFinishCallback {

	/**
	 * 下载任务管理器
	 */
	private final DownloaderManager mDownloaderManager;

	/**
	 * 进度回调调度器
	 */
	private final ProgressWatcher mWatcher;

	private final ConcurrentHashMap<String, DownLoader> mDownloaders;

	/**
	 * Null until the service is first unbound; while it is null, emptying the task map never
	 * schedules a stop.
	 */
	@Nullable
	private IdleKillerManager mKillerManager;

	TaskManager() {
		mDownloaderManager = new DownloaderManager();
		mWatcher = new AndroidProgressWatcher();
		mDownloaders = new ConcurrentHashMap<>();
	}

	/**
	 * 添加一个下载器
	 *
	 * @param downLoader the {@link DownLoader}
	 */
	void addDownloader(@NonNull DownLoader downLoader) {
		// A second request for a path already in the table is dropped along with its callback, so
		// that callback gets no wait notification.
		if (!checkDownloaderAlready(downLoader)) {
			realAddDownloader(downLoader);
			createDownloaderTask(downLoader);
		}
	}

	/**
	 * 销毁方法，会移除所有将要执行的Downloader，管理器中的下载列表清空，移除所有
	 * 注册到DownloadProgressDispatch中的watch.
	 */
	void destroy() {
		mDownloaderManager.shutdown();
		mDownloaders.clear();
		mWatcher.removeAllWatcher();
	}

	@Override
	public void onRemoved(@NonNull DownLoader downLoader) {
		String path = downLoader.getPath();
		DownLoader oldValule = removeDownloader(path);
		DownloadLog.e(this, "onRemoved:" + (oldValule != null));
		performKiller();
	}

	DownLoader alreadyDownloader(String path) {
		return mDownloaders.get(path);
	}

	void startKillerManager(@NonNull IdleKillerManager.IKillerServiceListener listener) {
		if (mKillerManager == null) {
			mKillerManager = new IdleKillerManager(listener);
		}
		performKiller();
		DownloadLog.e(this, "startKillerManager");
	}

	void stopKillerManager() {
		if (mKillerManager != null) {
			mKillerManager.stop();
		}
		DownloadLog.e(this, "stopKillerManager");
	}

	/**
	 * 判断下载表中是否存在一样的downloader
	 *
	 * @param downLoader the {@link DownLoader}
	 * @return true 存在 false 不存在
	 */
	private boolean checkDownloaderAlready(DownLoader downLoader) {
		String path = downLoader.getPath();
		DownLoader already = mDownloaders.get(path);
		return already != null;
	}

	private DownLoader removeDownloader(@NonNull String path) {
		return mDownloaders.remove(path);
	}

	/**
	 * 添加进下载表中
	 */
	private void realAddDownloader(@NonNull DownLoader downLoader) {
		// Clients hear onDownloadWait before the task is queued, since the download can only start
		// after createDownloaderTask.
		IDownloadCallback callback = downLoader.getDownloadCallback();
		if (callback != null) {
			callback.onDownloadWait();
		}
		mDownloaders.put(downLoader.getPath(), downLoader);
	}

	/**
	 * 在下载线程表中创建一条线程任务，并执行此任务
	 */
	private void createDownloaderTask(@NonNull DownLoader downLoader) {
		BaseAsyncDownloader downloader = new RealAsyncDownloader();
		// Passing this as the finish callback is what routes completion back to onRemoved.
		downloader.install(downLoader, mWatcher, TaskManager.this);
		mDownloaderManager.execute(downloader);
	}

	private int getTaskCount() {
		return mDownloaders.size();
	}

	private void performKiller() {
		if (mKillerManager != null) {
			int taskCount = getTaskCount();
			// Starts the timer only when no downloads remain; IdleKillerManager ignores the call
			// if its timer is already running.
			if (taskCount <= 0) {
				mKillerManager.start();
			}
		}
	}

}
