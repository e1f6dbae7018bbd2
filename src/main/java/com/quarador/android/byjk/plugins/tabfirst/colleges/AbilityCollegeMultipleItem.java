/*
 * Row model that carries only a view-type number, which BaseQuickAdapter's multi-type support
 * reads through getItemType to choose a row layout.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AbilityCollegeMultipleItem implements MultiItemEntity {
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;

    private final int itemType;

    public AbilityCollegeMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
