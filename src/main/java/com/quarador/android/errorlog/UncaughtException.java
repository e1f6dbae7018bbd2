/*
 * Crash handler installed process-wide by init. On an uncaught exception it writes the stack trace
 * to a time-stamped file in the log directory and passes the same text to the listener. It then
 * hands the exception to whatever was the default handler when init first ran.
 */
package com.quarador.android.errorlog;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志：把未捕获的异常写入日志目录，通知调用方后交给系统原来的处理者
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {

	public interface OnExceptionEvent {
		void onExecption(String excepiton);
	}

	private static UncaughtException mInstance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/**
	 * Set after the first chaining, so later init calls keep the handler captured first instead of
	 * replacing it.
	 */
	private boolean mChained;
	private String mLogDir;
	private OnExceptionEvent mEvent;

	public static synchronized UncaughtException getInstance() {
		if (mInstance == null) {
			mInstance = new UncaughtException();
		}
		return mInstance;
	}

	public void init(Context context, String logDir, OnExceptionEvent event) {
		mLogDir = logDir;
		mEvent = event;
		// When already the default handler, nothing is registered again and init only updates the
		// directory and listener.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			// the system's handler only: one set later (Tinker's, when the app starts again) already calls this
			if (!mChained) mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			mChained = true;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter text = new StringWriter();
		ex.printStackTrace(new PrintWriter(text));
		try {
			File dir = new File(mLogDir);
			dir.mkdirs();
			String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".log";
			FileWriter writer = new FileWriter(new File(dir, name));
			writer.write(text.toString());
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (mEvent != null) {
			mEvent.onExecption(text.toString());
		}
		// Passing the exception on lets the previously installed handler finish the crash as it
		// normally would.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
