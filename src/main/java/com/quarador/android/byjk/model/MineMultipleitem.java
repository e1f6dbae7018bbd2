/*
 * Gives each row of its list one of three fixed view types, set at construction and returned to
 * the multi-item adapter by getItemType.
 */
package com.quarador.android.byjk.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MineMultipleitem implements MultiItemEntity {
    public static final int TYPE1 = 1, TYPE2 = 2,  TYPE3 = 3;


    private final int itemType;

    public MineMultipleitem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
