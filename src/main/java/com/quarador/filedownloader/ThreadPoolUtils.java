/*
 * Provides a static pool sized from the processor count, logs every submission, and keeps each
 * Future under its Runnable so remove can cancel it with an interrupt. Core and maximum sizes are
 * equal, e.g. 4 processors give 14 threads, so the keep-alive never retires a thread. With 14 busy
 * and 10 queued, the next submission is rejected with RejectedExecutionException under the default
 * policy.
 */
package com.quarador.filedownloader;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
	private static final String TAG = "ThreadPoolUtils";
	/**核心线程数量大小*/
	private static final int CORE_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 3 + 2;
	/**缓存任务代码与线程池返回值Futeure之间的关系*/
	private static Map<Runnable, Future<?>> map = new HashMap<>();
	/**线程池最大容纳线程数*/
	private static int MAX_POOL_SIZE = Runtime.getRuntime().availableProcessors() * 3 + 2;
	/**线程空闲时间*/
	private static int KEEP_ALIVE_TIME = 10000;
	/**阻塞对列设置大小*/
	private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);
	private static ThreadFactory threadFactory = new ThreadFactory() {
		private final AtomicInteger integer = new AtomicInteger();
		@Override
		public Thread newThread(Runnable r) {
			// Names threads with a counter starting at 0: "myThreadPool thread:0", then 1, and so
			// on.
			return new Thread(r, "myThreadPool thread:" + integer.getAndIncrement());
		}
	};
	/**线程池*/
	private static ThreadPoolExecutor threadPool = 
			new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);
	private ThreadPoolUtils() {
		super();
	}
	
	
	public static void execute(Runnable runnable){
		Future<?> future = threadPool.submit(runnable);
		Log.d(TAG, "submit11:" + future);
		map.put(runnable, future);
	}
	
	/**通过提交某任务代码获得的Future取消任务*/
	public static void remove(Runnable runnable){
		// A Runnable never passed to execute has no Future here, so the call does nothing.
		Future<?> future = map.get(runnable);
		if (future != null) {
			future.cancel(true);
		}
	}
}
