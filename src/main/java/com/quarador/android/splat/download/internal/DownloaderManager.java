/*
 * Wraps a fixed-size executor that runs download tasks and can be shut down for good.
 */
package com.quarador.android.splat.download.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池，最多同时下载 3 个资源，其余排队
 */
final class DownloaderManager {

	private static final int MAX_TASKS = 3;

	private final ExecutorService mExecutor;

	DownloaderManager() {
		ThreadPoolExecutor executor = new ThreadPoolExecutor(MAX_TASKS, MAX_TASKS, 30, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Idle threads exit after 30 seconds, core threads included.
		executor.allowCoreThreadTimeOut(true);
		mExecutor = executor;
	}

	void execute(Runnable task) {
		// After shutdown, new tasks are dropped silently instead of being rejected with an
		// exception.
		if (!mExecutor.isShutdown()) {
			mExecutor.execute(task);
		}
	}

	void shutdown() {
		// Interrupts running tasks and discards queued ones without running them.
		mExecutor.shutdownNow();
	}
}
