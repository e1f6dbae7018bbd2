/*
 * Binds order line items to rows that show each item's "subjectname" and "payprice". refreshData
 * copies the given array into the adapter's own list before handing that list to setNewData.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class VipOrderRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mListBeans = new ArrayList<>();

    public VipOrderRcvAdapter() {
        super(R.layout.item_vip_order);

    }

    public void refreshData(EntityBean[] beans) {

        // The same list instance is reused for each refresh. The caller's array is not kept, and
        // an empty array leaves no rows.
        mListBeans.clear();
        for (EntityBean bean : beans) {
            mListBeans.add(bean);

        }
        setNewData(mListBeans);

    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        TextView tv1 = helper.getView(R.id.item_vip_order_tv1);
        TextView tv2 = helper.getView(R.id.item_vip_order_tv2);
        String subjectname = item.getString("subjectname");
        String payprice = item.getString("payprice");
        tv1.setText(subjectname);
        tv2.setText(payprice);

    }


}
