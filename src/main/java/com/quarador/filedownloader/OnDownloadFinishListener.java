package com.quarador.filedownloader;

/**
 * How a DownLoader tells its manager that the task ended.
 */
public interface OnDownloadFinishListener {

	void onSuccess(DownLoader task);

	void onError(DownLoader task);

	void onNoFreeBufferSpace(DownLoader task);
}
