/*
 * Gives each home-list row a fixed view type, which a multi-item adapter reads through getItemType
 * to pick that row's layout.
 */
package com.quarador.android.byjk.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeMultipleItem implements MultiItemEntity {
    /**
     * Sub-variants append a digit to their parent's number, so TYPE7_1 is 71. Every value must
     * stay distinct so that each type maps to one layout.
     */
    public static final int TYPE1 = 1, TYPE2 = 2,TYPE2_1=21,TYPE3=3,TYPE4 = 4,TYPE5 = 5,TYPE_DEFAULT=6,TYPE7=7,TYPE7_1=71,TYPE7_2=72,TYPE8=8,
            TYPE8_1=81,TYPE9=9,TYPE9_1=91,TYPE9_2=92,TYPE10=10,TYPE10_1=101,TYPE11=11,TYPE12=12,TYPE13=13,TYPE13_1=131,TYPE14=14,TYPE14_1=141,
            TYPE15 = 15,TYPE16 = 16;


    private final int itemType;

    public HomeMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }


}
