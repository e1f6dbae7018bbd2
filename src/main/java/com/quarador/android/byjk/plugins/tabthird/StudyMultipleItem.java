/*
 * A MultiItemEntity that holds a fixed view type. StudyFragment adds one TYPE1 item so
 * StudyRcvAdapter picks that row's layout.
 */
package com.quarador.android.byjk.plugins.tabthird;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StudyMultipleItem implements MultiItemEntity {

    public static final int TYPE1 = 1;

    private final int itemType;

    public StudyMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
