package com.quarador.filedownloader;

/**
 * Told by DownloadManager whenever any of its tasks finishes.
 */
public interface OnFileDownloadSuccessListener {

	void onSuccess(String url);
}
