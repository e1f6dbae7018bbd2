package com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.catalogue;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Heading of level 3 (title 3) under a chapter; shown as a small title in the catalogue.
 */
public class CatalogueChildItem2 implements MultiItemEntity {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getItemType() {
        return HealthRiskCatalogueAdapter.TYPE_LEVEL_ITEM2;
    }
}
