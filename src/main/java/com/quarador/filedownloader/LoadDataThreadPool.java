/*
 * Runs tasks on one static pool of five threads with a 2000-slot queue, and keeps each
 * submission's Future under its Runnable so remove can cancel it with an interrupt.
 */
package com.quarador.filedownloader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoadDataThreadPool {
	private static final String TAG = "LoadDataThreadPool";
	/**核心线程数量大小*/
	private static final int CORE_POOL_SIZE = 5;
	private static int MAX_DOWNLOADING_TASK = 5;
	/**线程池*/
	private static ThreadPoolExecutor threadPool = 
			new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_DOWNLOADING_TASK, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(2000));
	/**缓存任务代码与线程池返回值Futeure之间的关系*/
	private static Map<Runnable, Future<?>> map = new HashMap<>();
   
	private LoadDataThreadPool() {
		super();
	}
	
	
	public static void execute(Runnable runnable){
		Future<?> future = threadPool.submit(runnable);
		// Submitting the same Runnable again replaces its entry, so remove then cancels only the
		// latest submission.
		map.put(runnable, future);
	}
	
	/**通过提交某任务代码获得的Future取消任务*/
	public static void remove(Runnable runnable){
		Future<?> future = map.get(runnable);
		if (future != null) {
			future.cancel(true);
		}
	}
}
