/*
 * Plain holder for one row of the download table: DBDAO fills it from a cursor column by column
 * and turns it back into column values, and the bean checks nothing itself.
 */
package com.quarador.filedownloader.db;

/**
 * One stored download row. downloadStatus: 1 downloading, 2 paused, 3 waiting, 4 failed,
 * 5 completed.
 */
public class SqlDownloadBean {

	/**
	 * DBDAO writes a null userId or url as an empty string, so a bean read back holds "" where
	 * null was set.
	 */
	private String userId;
	private String url;
	private String fileName;
	private String filePath;
	private String tempFilePath;
	private long fileSize;
	private long downloadSize;
	private int downloadStatus;
	/**
	 * First sort key of getAllDownloadBeans; rows with equal positions fall back to insertion
	 * order.
	 */
	private int position;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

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

	public String getTempFilePath() {
		return tempFilePath;
	}

	public void setTempFilePath(String tempFilePath) {
		this.tempFilePath = tempFilePath;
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

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
