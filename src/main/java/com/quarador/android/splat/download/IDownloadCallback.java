package com.quarador.android.splat.download;

import com.quarador.android.splat.download.internal.DownLoader;

/**
 * 下载状态回调，全部在主线程回调
 */
public interface IDownloadCallback {

	/**
	 * 已加入下载队列，等待下载
	 */
	void onDownloadWait();

	/**
	 * 下载中
	 *
	 * @param position 已下载的字节数
	 * @param size     总字节数
	 */
	void onDownloading(int position, int size);

	/**
	 * 下载被取消
	 */
	void onDoanloadCancle(DownLoader downLoader);

	/**
	 * 下载失败
	 */
	void onDownloadFailed(DownLoader downLoader, String msg);

	/**
	 * 下载完成，资源已经重命名为正式的缓存文件
	 */
	void onDownloadFinish(DownLoader downLoader);
}
