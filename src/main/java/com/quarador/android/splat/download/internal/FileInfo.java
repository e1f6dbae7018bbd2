/*
 * Derives the on-disk locations of one downloaded resource from a name and suffix, under a shared
 * root set once by installFilePath. A download writes into a temp file, whose length gives the
 * resume offset, and keeps a separate duration file whose first line holds an integer. Once
 * complete, the temp file is renamed to the final name, and resExists checks for that final file.
 */
package com.quarador.android.splat.download.internal;

import android.text.TextUtils;

import com.quarador.android.splat.download.utils.CloseableUtil;
import com.quarador.android.splat.download.utils.DownloadLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 下载资源的缓存文件信息
 */
final class FileInfo {

	/**
	 * Shared by every instance and read in the constructor, so installFilePath must be called
	 * before any FileInfo is built.
	 */
	private static String ROOT_CACHE_PATH;
	private static final String POINT = ".";

	private static final String DUR = ".dur";

	private static final String TEMP = ".temp";

	private final String mCachePath;

	private final String mCacheTempDurFileName;
	private final String mCacheFileName;
	private final String mCacheTempFileName;

	static void installFilePath(String folder) {
		ROOT_CACHE_PATH = folder + "/lr_res_downloader/";
	}

	/**
	 * For name "a" and suffix "mp3" this gives the folder root + "mp3", the final file "a.mp3",
	 * the temp file "a.mp3.temp" and the duration file "a.dur".
	 */
	FileInfo(String name, String suffix) {
		StringBuilder strs = new StringBuilder();
		strs.append(ROOT_CACHE_PATH).append(suffix);
		mCachePath = strs.toString();

		strs.setLength(0);
		strs.append(name).append(DUR);
		mCacheTempDurFileName = strs.toString();

		strs.setLength(0);
		strs.append(name)
				.append(POINT)
				.append(suffix);
		mCacheFileName = strs.toString();

		// The builder still holds name plus suffix here, so the temp name is the final name with
		// ".temp" added.
		strs.append(TEMP);
		mCacheTempFileName = strs.toString();
	}

	String getResCacheFilePath() {
		File file = new File(mCachePath, mCacheFileName);
		return file.getAbsolutePath();
	}

	/**
	 * 获取返回真实的缓存文件Offset
	 *
	 * @return 缓存文件偏移量
	 */
	int getTempCacheFileOffset() {
		int currentOffset = 0;
		File tempFile = new File(mCachePath, mCacheTempFileName);
		FileInputStream fileInputStream = null;
		if (tempFile.exists()) {
			try {
				fileInputStream = new FileInputStream(tempFile);
				// A freshly opened stream reports the file's length here, so a 100-byte temp file
				// yields 99, and an empty or missing one yields 0.
				currentOffset = fileInputStream.available();
				if (currentOffset != 0) {
					// 非空时返回最后一个字节的下标
					currentOffset -= 1;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				CloseableUtil.close(fileInputStream);
			}
		}
		return currentOffset;
	}

	/**
	 * 获取欲下载资源的缓存文件duration
	 *
	 * @return 缓存文件持续时间
	 */
	int getTempCacheFileDuration() {
		File file = new File(mCachePath, mCacheTempDurFileName);
		BufferedReader inputStream = null;
		try {
			inputStream = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String content = inputStream.readLine();
			if (!TextUtils.isEmpty(content)) {
				return Integer.valueOf(content);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			CloseableUtil.close(inputStream);
		}
		// Reached when the duration file is missing, cannot be read or has an empty first line.
		return -1;
	}

	/**
	 * 检查本地资源是否已经存在
	 *
	 * @return  true   存在, false  不存在
	 */
	boolean resExists() {
		File file = new File(mCachePath, mCacheFileName);
		return file.exists();
	}

	/**
	 * 获取下载时的临时Cache文件.
	 *
	 * @return 文件
	 */
	File getTempCacheFilePath() {
		File file = new File(mCachePath, mCacheTempFileName);
		File parent = file.getParentFile();
		// Creates the per-suffix folder on first use so the caller can open the file for writing;
		// the mkdirs result is only logged.
		if (!parent.exists()) {
			boolean result = parent.mkdirs();
			DownloadLog.d(this, "getTempCacheFilePath: " + result);
		}
		return file;
	}

	File getTempDurationFilePath() {
		File file = new File(mCachePath, mCacheTempDurFileName);
		File parent = file.getParentFile();
		if (!parent.exists()) {
			boolean result = parent.mkdirs();
			DownloadLog.d(this, "getTempCacheFilePath: " + result);
		}
		return file;
	}

	/**
	 * 在重命名时，有可能已经存在了一个文件名，导致重命名失败
	 *
	 * @return 重命名成功或者失败的结果
	 */
	boolean reanmeCacheFileName() {
		File file = new File(mCachePath, mCacheFileName);
		File tempFile = new File(mCachePath, mCacheTempFileName);
		return tempFile.renameTo(file);
	}

}
