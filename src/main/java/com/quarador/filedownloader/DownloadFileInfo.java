/*
 * Plain mutable holder whose fields are set one by one through setters. Nothing here derives
 * progress from the two sizes or checks the stated ranges, so whatever fills it must keep them
 * consistent.
 */
package com.quarador.filedownloader;

/**
 * Snapshot of one download handed to OnFileDownloadStatusListener: sizes in bytes and the progress
 * in percent (0..100).
 */
public class DownloadFileInfo {

	/**
	 * Each field stays null or 0 until its setter is called.
	 */
	private String url;
	private String fileName;
	private String filePath;
	private long fileSize;
	private long downloadSize;
	private int progress;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(long downloadSize) {
		this.downloadSize = downloadSize;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}
}
