/*
 * Binds invoice beans to rows of item_bill_history. refreshData clears mListBeans, copies the
 * array into it and hands the list to setNewData. convert then reads each row's bean from
 * mListBeans by layout position, fills in name, date, amount and state, and hides the divider on
 * the final row.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :开票历史
 */

class BillHistoryAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mListBeans;
    private OnItemClickListener mListener;

    public BillHistoryAdapter() {
        super(R.layout.item_bill_history);
        mListBeans = new ArrayList<>();
    }

    /**
     * beans must not be null; BillHistoryActivity.parse checks for null before calling.
     */
    public void refreshData(EntityBean[] beans) {
        mListBeans.clear();
        for (EntityBean bean : beans) {
            mListBeans.add(bean);
        }
        setNewData(mListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        final int position = helper.getLayoutPosition();
        View convertView = helper.getConvertView();
        // Read by layout position from mListBeans rather than from the item argument; with no
        // header added, both point at the same bean.
        EntityBean typeBean2 = mListBeans.get(position);
        TextView tv_bill_name = (TextView) convertView.findViewById(R.id.tv_bill_name);
        TextView tv_bill_time = (TextView) convertView.findViewById(R.id.tv_bill_time);
        TextView tv_bill_price = (TextView) convertView.findViewById(R.id.tv_bill_price);
        TextView tv_bill_state = (TextView) convertView.findViewById(R.id.tv_bill_state);
        if (typeBean2!=null){
            String invstate = typeBean2.getString("invstate");
            tv_bill_name.setText(typeBean2.getString("customername"));
            tv_bill_time.setText(typeBean2.getString("createdate"));
            // The amount is shown as received, prefixed with the yuan sign, e.g. "¥25.00".
            tv_bill_price.setText("¥" + typeBean2.getString("amt"));
            // Only "1" and "2" set the text and color. Any other state clears tv_bill_state's
            // text.
            if (invstate.equals("1")){
                tv_bill_state.setText("办理中");
                tv_bill_state.setTextColor(Color.parseColor("#FFFBA140"));
            }else if (invstate.equals("2")){
                tv_bill_state.setText("已办理");
                tv_bill_state.setTextColor(Color.parseColor("#FFD8D8D8"));
            }else {
                tv_bill_state.setText("");
            }
        }
        // For three rows only position 2 hides its divider; the else branch is needed because a
        // recycled holder may arrive with its divider hidden.
        if (helper.getLayoutPosition() == mListBeans.size() - 1) {
            helper.getView(R.id.line_bill_history).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.line_bill_history).setVisibility(View.VISIBLE);
        }
    }

}
