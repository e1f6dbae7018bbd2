/*
 * Streams an HTTP response body into the temp cache file, starting at the already-downloaded
 * offset, then reports cancel, failure or finish through the base class's notify methods.
 * Cancellation is checked before the stream is opened, between reads and after the copy ends.
 */
package com.quarador.android.splat.download.internal;

import com.quarador.android.splat.download.utils.CloseableUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

/**
 * Android 下载器 线程
 */
final class RealAsyncDownloader extends BaseAsyncDownloader {

	/**
	 * 开始下载并写入临时缓存文件
	 *
	 * @param conn         http connection
	 * @param currentSize  current size
	 * @param contentRange expected length after download
	 */
	@Override
	void beginDownloading(HttpURLConnection conn, int currentSize, int contentRange) {
		if (mCancled) {
			notifyDownloadCancle();
			return;
		}

		BufferedInputStream bis = null;
		RandomAccessFile raf = null;

		try {
			bis = new BufferedInputStream(conn.getInputStream());
			raf = new RandomAccessFile(getTempCacheFilePath(), "rw");
			// Resumes writing at currentSize. With currentSize 1000 and 9000 bytes received, the
			// final size 10000 must equal contentRange, or the download is reported failed.
			raf.seek(currentSize);

			currentSize = writeToFile(bis, raf, currentSize);

			if (mCancled) {
				notifyDownloadCancle();
				return;
			}

			if (currentSize != contentRange) {
				notifyDonloadFailed("currentPosition != contentLength");
				return;
			}

			notifyDownloadFinish();
		} catch (IOException e) {
			notifyDonloadFailed(e.getMessage());
		} finally {
			CloseableUtil.close(bis);
			CloseableUtil.close(raf);
		}
	}

	private static final int MAX_STEP = 12;

	private int writeToFile(BufferedInputStream bis, RandomAccessFile raf, int currentSize) throws IOException {
		// 读取缓冲区
		byte[] buffer = new byte[1024 * 8];
		int step = 0;
		while (true) {
			int length = bis.read(buffer);
			// A chunk read after cancellation is not written.
			if (length == -1 || mCancled) {
				break;
			}
			raf.write(buffer, 0, length);

			// step 用于减少发送进度消息的次数
			if (step < MAX_STEP) {
				currentSize += length;
				step++;
			} else {
				int previousSize = currentSize;
				currentSize += length;
				int newSize = currentSize;
				if (previousSize < newSize) {
					notifyDownloadProgress(newSize);
					step = 0;
				}

			}
		}

		// Reports whatever was added since the last progress message, unless the loop ended right
		// after one.
		if (step != 0) {
			notifyDownloadProgress(currentSize);
		}

		return currentSize;
	}
}
