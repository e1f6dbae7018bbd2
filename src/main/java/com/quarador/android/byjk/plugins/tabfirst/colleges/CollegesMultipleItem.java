/*
 * Tags each row with one of three fixed type codes so the multi-type adapter can pick a layout.
 * The type is set once, at construction.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 实体类，用于区分数字课堂items
 */
public class CollegesMultipleItem implements MultiItemEntity
{
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 3;

    private final int itemType;

    public CollegesMultipleItem(int itemType)
    {
        this.itemType = itemType;
    }

    @Override
    public int getItemType()
    {
        return itemType;
    }
}
