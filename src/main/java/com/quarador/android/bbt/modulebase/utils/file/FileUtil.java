/*
 * Static helpers for local files: creating and recursively deleting directories, summing directory
 * sizes, formatting byte counts as B/K/M/G text, and reading free space on external storage.
 * deleteFolder relies on clearFolder to empty a directory before removing it, and getFileSize
 * relies on FormetFileSize for its text.
 */
package com.quarador.android.bbt.modulebase.utils.file;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileUtil {
	
	private static final String TAG = "FileUtil";

	/**
	 * 创建文件夹
	 * @param dirPath 目录路径
	 */
	public static void createFolder(String dirPath) {
		File folder = new File(dirPath);
		if (!folder.exists() && !folder.isDirectory()) {
			folder.mkdirs();
		}
	}
	
	/**
	 * 递归删除文件夹
	 */
	public static void deleteFolder(String folderPath) {
		File dFolder = new File(folderPath);
		if (dFolder.exists()) {
			// If the path is a plain file, clearFolder gets no listing and returns, so the delete
			// call then removes the file itself.
			clearFolder(dFolder);
			dFolder.delete();
		}
	}

	/**
	 * 判断文件是否存在
	 */
	public static boolean isFileExists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
	
	/**
	 * 递归删除文件夹内文件
	 */
	public static void clearFolder(File dirFile) {
		if(dirFile.exists()) {
			File files[] = dirFile.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				if (file.isDirectory()) {
					// Children go first because File.delete fails on a directory that is not
					// empty.
					clearFolder(file);
				}
				file.delete();
			}
		}
	}

	/**
	 * 取得文件以及文件夹大小
	 */
	public static long getFolderSize(File file) throws Exception {
		long size = 0;
		// listFiles gives null for a plain file or an unreadable directory, so such an argument
		// yields 0; directories add only the lengths of the files inside them.
		File[] fileList = file.listFiles();
		if(fileList == null){
			return 0;
		}
		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].isDirectory()) {
				size = size + getFolderSize(fileList[i]);
			} else {
				size = size + fileList[i].length();
			}
		}
		return size;
	}
	
	/**
	 * 取得单个文件大小
	 */
	public static String getFileSize(String path) {
		File file = new File(path);
		String size = "0";
		if(file != null){
			// File.length returns 0 for a missing file, which formats to "0B".
			long length = file.length();//取得文件大小
			size = FormetFileSize(length);
		}
		return size;
	}
	
	/**
	 * 转化文件大小单位
	 */
	public static String FormetFileSize(long fileS) {//转换文件大小
		String fileSizeString ;
		// Thresholds are powers of 1024: 1536 bytes gives "1.50K" and 3145728 gives "3.00M"; the
		// decimal separator follows the default locale.
		if (fileS < 1024) {
			fileSizeString = String.format("%.2f", (double) fileS) + "B";
		} else if (fileS < 1048576) {
			fileSizeString = String.format("%.2f", ((double) fileS / 1024)) + "K";
		} else if (fileS < 1073741824) {
			fileSizeString = String.format("%.2f", ((double) fileS / 1048576)) + "M";
		} else {
			fileSizeString = String.format("%.2f", ((double) fileS / 1073741824)) + "G";
		}
		
		// Zero bytes would print as "0.00B" and is shortened to "0B".
		if(fileSizeString.equals("0.00B")){
			fileSizeString  = "0B";
		}
 
		return fileSizeString;
	}

	//检测SD卡剩余空间大小
	public static long getSystemAvailableSDCradSize() {
		long blockSize, availableBlocks;
		File path = Environment.getExternalStorageDirectory();

		StatFs s = new StatFs(path.getPath());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			blockSize = s.getBlockSizeLong();
			availableBlocks = s.getAvailableBlocksLong();
		} else {
			blockSize = (long)s.getBlockSize();
			availableBlocks = (long)s.getAvailableBlocks();
		}

		// Free bytes are block size times available blocks, e.g. 4096 × 1000 = 4096000; the
		// long-returning getters exist from API 18.
		return blockSize * availableBlocks;
	}

	/**
	 * 是否已下载课程资料
	 */
	public static boolean isHasDownloaded(Context context,String uuId, String id) {
		return false;
    }
}
