/*
 * Multi-type list adapter over IMMultipleItem entries; convert is empty, so no item data is bound
 * to its rows.
 */
package com.quarador.android.byjk.plugins.im;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IMHomeAdapter extends BaseMultiItemQuickAdapter<IMMultipleItem, BaseViewHolder> {


    public IMHomeAdapter(List<IMMultipleItem> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMultipleItem item) {
    }


}
