/*
 * Expandable catalog node at level 1 that holds a text label; its fixed item type tells the
 * multi-type adapter which layout to use, and it can hold child items.
 */
package com.quarador.android.splat.download.view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 目录二级（节）
 */
public class CatalogChildItem1 extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getItemType() {
        // A constant, so every instance shares the same row layout whatever its label.
        return CourseCatalogAdapter.TYPE_LEVEL_ITEM1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
