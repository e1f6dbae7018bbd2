/*
 * A Handler that, once started, asks its listener to stop the service after a 180-second delay
 * unless stopped first. The mRunning flag keeps at most one pending message.
 */
package com.quarador.android.splat.download.internal;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

/**
 * 推迟 180000ms 结束服务.
 */
final class IdleKillerManager extends Handler {

	interface IKillerServiceListener {
		/**
		 * 请求杀死服务
		 */
		void killerSelf();
	}

	/**
	 * 处理Killer的服务结束
	 */
	private static final int MSG_KILLER = 0x0;

	/**
	 * 结束服务的消息延时
	 */
	private static final int DELAY_KILLER_SERVICE = 180 * 1000;

	/**
	 * Killer是否是活动状态
	 */
	private volatile boolean mRunning;

	private final IKillerServiceListener mKillerServiceListener;

	IdleKillerManager(@NonNull IKillerServiceListener listener) {
		mKillerServiceListener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any message triggers the listener; MSG_KILLER is the only message this class posts.
		mKillerServiceListener.killerSelf();
	}

	void start() {
		if (!mRunning) {
			sendEmptyMessageDelayed(MSG_KILLER, DELAY_KILLER_SERVICE);
			mRunning = true;
		}
	}

	void stop() {
		if (mRunning) {
			removeMessages(MSG_KILLER);
			mRunning = false;
		}
	}

}
