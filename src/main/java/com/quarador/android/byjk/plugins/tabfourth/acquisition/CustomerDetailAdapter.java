/*
 * List adapter for a customer's activity entries, binding each bean's "title" into tv_time and its
 * "dynamicdesc" into tv_content. It keeps its own list, which setData either refills or extends
 * and then hands to the base adapter.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mBeanList = new ArrayList<>();

    public CustomerDetailAdapter() {
        super(R.layout.item_customer_detail);
    }

    /**
     * With loadMore true the beans go after the existing rows; with false the list is cleared
     * first. For example, 10 rows plus a 5-row page give 15, while a refresh with 5 gives 5. A
     * null array adds nothing.
     */
    public void setData(EntityBean[] beans, boolean loadMore) {
        if (loadMore) {
            List<EntityBean> list = new ArrayList<>();
            if (beans != null) {
                for (int i = 0; i < beans.length; i++) {
                    EntityBean bean = beans[i];
                    list.add(bean);
                }
            }
            mBeanList.addAll(list);
        } else {
            mBeanList.clear();
            if (beans != null) {
                for (int i = 0; i < beans.length; i++) {
                    EntityBean bean = beans[i];
                    mBeanList.add(bean);
                }
            }
        }
        setNewData(mBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        helper.setText(R.id.tv_time, item.getString("title"));
        helper.setText(R.id.tv_content, item.getString("dynamicdesc"));
    }
}
