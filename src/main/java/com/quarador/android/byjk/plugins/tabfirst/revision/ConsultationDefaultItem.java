package com.quarador.android.byjk.plugins.tabfirst.revision;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quarador.android.byjk.model.Insurace;

/**
 * Row of the insurance news list. Types 1 and 2 are the loading placeholders, 3 (text only) and
 * 4 (with picture) carry an Insurace item.
 */
public class ConsultationDefaultItem implements MultiItemEntity {
    private int itemType;
    private Insurace insutaceChildBean;

    public ConsultationDefaultItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Insurace getInsutaceChildBean() {
        return insutaceChildBean;
    }

    public void setInsutaceChildBean(Insurace insutaceChildBean) {
        this.insutaceChildBean = insutaceChildBean;
    }
}
