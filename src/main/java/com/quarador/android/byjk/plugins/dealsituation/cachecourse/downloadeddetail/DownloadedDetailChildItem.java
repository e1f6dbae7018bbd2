/*
 * Row entity for one lesson in the cached list: it stores whether the row belongs to the
 * downloading group and its index in that group, and always reports item type 1 to the multi-type
 * adapter.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DownloadedDetailChildItem implements MultiItemEntity {

    private final boolean isDownloading;
    private final int position;

    public DownloadedDetailChildItem(boolean isDownloading, int position) {
        this.isDownloading = isDownloading;
        this.position = position;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
