package com.quarador.filedownloader;

import android.content.Context;

/**
 * What the binder of DownloadService offers to bound clients.
 */
public interface IdownloadService {

	DownloadManager getDownloadManager(Context context, String userid);
}
