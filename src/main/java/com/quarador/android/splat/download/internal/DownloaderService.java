/*
 * Bound service that sets the cache root, builds one TaskManager and hands clients a
 * DownloaderDelegate wrapping it as the binder. Unbinding arms the task manager's idle timer and
 * rebinding cancels it. When the timer fires, killerSelf stops the service, and onDestroy then
 * tears the task manager down and clears progress dispatch.
 */
package com.quarador.android.splat.download.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quarador.android.splat.download.utils.DownloadLog;
import com.quarador.android.splat.download.utils.FolderUtil;

/**
 * mDownloaderDelegate 的创建需要在 service 的生命周期内
 */
public final class DownloaderService extends Service
		implements IdleKillerManager.IKillerServiceListener {

	/**
	 * Set only by onStartCommand and cleared in onDestroy, so a service that is only bound reports
	 * false.
	 */
	private static boolean sRunning;
	private DownloaderDelegate mDownloaderDelegate;
	private TaskManager mTaskManager;

	public static boolean isRunning() {
		return sRunning;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run first, because FileInfo builds every cache path from the root set here.
		installFilePath();
		initTaskManager();
		if (mDownloaderDelegate == null) {
			mDownloaderDelegate = new DownloaderDelegate(mTaskManager);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		DownloadLog.e(this, "onBind");
		return mDownloaderDelegate;
	}

	@Override
	public void onRebind(Intent intent) {
		// 重新绑定时停止空闲结束计时
		if (mTaskManager != null) {
			mTaskManager.stopKillerManager();
		}
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		DownloadLog.e(this, "onUnbind");
		// 没有任务时延时结束服务
		if (mTaskManager != null) {
			mTaskManager.startKillerManager(DownloaderService.this);
		}
		// Returning true makes the system call onRebind on later binds, which is where the idle
		// timer is cancelled.
		return true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		sRunning = true;
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		sRunning = false;
		release();
		super.onDestroy();
		DownloadLog.e(this, "onDestroy");
	}

	@Override
	public void killerSelf() {
		stopSelf();
	}

	private void release() {
		if (mTaskManager != null) {
			mTaskManager.destroy();
		}
		DownloadProgressDispatch.clear();
	}

	private void initTaskManager() {
		if (mTaskManager == null) {
			mTaskManager = new TaskManager();
		}
	}

	private void installFilePath() {
		FileInfo.installFilePath(FolderUtil.getDiskFileDir(this));
	}
}
