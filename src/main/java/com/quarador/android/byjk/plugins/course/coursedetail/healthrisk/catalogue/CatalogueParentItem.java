package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Chapter row of the catalogue. It expands to its headings (CatalogueChildItem1/2) and video
 * rows; getItemType returns TYPE_LEVEL_PARENT, so the adapter binds the parent layout.
 */
public class CatalogueParentItem extends AbstractExpandableItem<MultiItemEntity> implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return HealthRiskCatalogueAdapter.TYPE_LEVEL_PARENT;
    }
}
