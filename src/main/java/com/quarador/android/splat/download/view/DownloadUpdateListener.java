/*
 * Callback that receives a list row's view holder together with its download record so the row can
 * be redrawn.
 */
package com.quarador.android.splat.download.view;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 下载状态变化时刷新条目
 */
public interface DownloadUpdateListener {

    void onUpdate(BaseViewHolder helper, DownloadInfo downloadInfo);
}
