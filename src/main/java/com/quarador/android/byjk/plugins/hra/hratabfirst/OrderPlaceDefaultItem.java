/*
 * Wraps an OrderPlaceChildBean as a MultiItemEntity so that a multi-type list adapter can choose a
 * layout from getItemType, TYPE1 or TYPE2.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrderPlaceDefaultItem implements MultiItemEntity {
    public static final int TYPE1 = 1;
    public static final int TYPE2 =2;
    private int itemType;
    private OrderPlaceChildBean orderPlacesBean;

    private String id;

    /**
     * The item type is fixed here; no setter changes it later.
     */
    public OrderPlaceDefaultItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public OrderPlaceChildBean getOrderPlaceBean() {
        return orderPlacesBean;
    }

    public void setOrderPlaceBean(OrderPlaceChildBean hraOrderBean) {
        orderPlacesBean = hraOrderBean;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
