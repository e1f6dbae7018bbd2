package com.quarador.filedownloader;

/**
 * Status notices of one DownLoader, delivered on the thread that created it.
 */
public interface OnFileDownloadStatusListener {

	void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo);

	void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo);

	void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo);

	void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo);

	void onFileDownloadStatusFailed(DownloadFileInfo downloadFileInfo);
}
