/*
 * Wraps an EntityBean with an item type fixed at construction; getItemType meets the
 * MultiItemEntity contract that a multi-type list adapter uses to pick a layout per row.
 */
package com.quarador.android.byjk.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.LEAP.Base.Objects.EntityBean;

public class CourseDefaultEntityBeanItem implements MultiItemEntity {
    /**
     * These are the intended type values, but the constructor accepts any int unchanged.
     */
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;

    private int itemType;
    private EntityBean entityBean;

    public CourseDefaultEntityBeanItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public EntityBean getEntityBean() {
        return entityBean;
    }

    public void setEntityBean(EntityBean courseChildBean) {
        this.entityBean = courseChildBean;
    }
}
