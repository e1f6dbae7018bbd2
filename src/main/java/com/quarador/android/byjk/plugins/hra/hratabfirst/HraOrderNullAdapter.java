/*
 * A quick adapter that inflates R.layout.item_hra_order_null for every item and binds nothing, so
 * each row shows the same fixed no-data layout.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

public class HraOrderNullAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder>{
    //无论写多少个都是展示R.layout.item_hra_order_null的布局没有数据作为提示
   public HraOrderNullAdapter() {
       super(R.layout.item_hra_order_null);
   }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {

    }
}
