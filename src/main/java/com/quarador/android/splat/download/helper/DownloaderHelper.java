/*
 * Static helpers that bind a client to DownloaderService and unbind it again with the same
 * ServiceConnection.
 */
package com.quarador.android.splat.download.helper;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.quarador.android.splat.download.internal.DownloaderService;

/**
 * 绑定/解绑下载服务 {@link DownloaderService}
 */
public final class DownloaderHelper {

	private DownloaderHelper() {
	}

	public static boolean connectDownloaderManager(Context context, ServiceConnection connection) {
		Intent intent = new Intent(context, DownloaderService.class);
		// BIND_AUTO_CREATE creates the service if needed; false means the bind failed and the
		// connection gets no callback.
		return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	public static void disConnectDownloaderManger(Context context, ServiceConnection connection) {
		try {
			// Unbinding a connection that is not bound throws IllegalArgumentException, so calling
			// this twice is harmless.
			context.unbindService(connection);
		} catch (IllegalArgumentException e) {
			// 没有绑定过
		}
	}
}
