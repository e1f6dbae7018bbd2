/*
 * List entry for IMHomeAdapter holding a view type fixed at construction, which the adapter reads
 * to pick a row kind.
 */
package com.quarador.android.byjk.plugins.im;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IMMultipleItem implements MultiItemEntity {


    public static final int TYPE1 = 1;

    private final int itemType;

    public  IMMultipleItem(int itemType){
        this.itemType =  itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

}
