/*
 * Expandable catalog node at level 0, the top of the tree, holding a text label; its fixed item
 * type selects the adapter layout, and child items hang below it.
 */
package com.quarador.android.splat.download.view;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 目录一级（章）
 */
public class CatalogParentItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {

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
        return CourseCatalogAdapter.TYPE_LEVEL_PARENT;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
