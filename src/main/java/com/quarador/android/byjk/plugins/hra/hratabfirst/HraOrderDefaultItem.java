/*
 * Wraps one row of the HRA list for a multi-type adapter. Its item type picks the row layout, and
 * an optional HraOrderBean holds the store data.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HraOrderDefaultItem implements MultiItemEntity{
   /**
    * The fragment uses TYPE1 for the empty-list placeholder row and TYPE2 for a store row.
    */
   public static final int TYPE1 = 0x01;
   public static final int TYPE2 = 0x02;
    private HraOrderBean hraOrderBean;
    private int itemType;

    public HraOrderDefaultItem(int itemType) {

        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public HraOrderBean getHraOrderBean() {
        return hraOrderBean;
    }

    public void setHraOrderBean(HraOrderBean hraOrderBean) {
        this.hraOrderBean = hraOrderBean;
    }
}
