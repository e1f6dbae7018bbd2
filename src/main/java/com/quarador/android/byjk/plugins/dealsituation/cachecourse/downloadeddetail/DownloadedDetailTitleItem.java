/*
 * An expandable list entry holding an immutable title. As an AbstractExpandableItem it keeps its
 * child rows, and it reports item type TYPE_0 so the adapter binds the header layout.
 */
package com.quarador.android.byjk.plugins.dealsituation.cachecourse.downloadeddetail;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A title row ("正在缓存" / "已缓存") whose children are DownloadedDetailChildItem rows. Item type 0.
 */
public class DownloadedDetailTitleItem extends AbstractExpandableItem<DownloadedDetailChildItem> implements MultiItemEntity {

    private final String title;

    public DownloadedDetailTitleItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return DownloadedDetailRcvAdapter.TYPE_0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks it as the outermost entry for the expandable adapter.
        return 0;
    }
}
