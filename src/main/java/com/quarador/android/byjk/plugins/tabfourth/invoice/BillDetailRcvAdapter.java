/*
 * Renders the charge items of an invoice below the detail header: plan name, amount with a yuan
 * sign, creation time and order number. refreshData copies the given array into the adapter's own
 * list and passes that list to setNewData. After layout, each row grows to 138dp when the plan
 * name wraps to two or more lines, and is 100dp otherwise. The divider line is hidden on the last
 * row, whose layout position equals the list size because the header sits in front.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @content:发票详情的Rcv
 */
  class BillDetailRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Reused across refreshes; its size is the number of charge rows and decides which row is
     * last.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();

    public BillDetailRcvAdapter() {
        super(R.layout.item_bill_detail_rcv);
    }

    /**
     * Clearing first makes each refresh replace the rows rather than append. An empty array leaves
     * no rows, and a null array throws on the loop.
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
        final View convertView = helper.getConvertView();
        final TextView tv_title = helper.getView(R.id.tv_plan_name);
        RelativeLayout view = helper.getView(R.id.rl_bill_detail);
        helper.setText(R.id.tv_plan_name, item.getString("planname"))
                .setText(R.id.tv_consume_price, "¥" + item.getString("feereally"))
                .setText(R.id.tv_create_time, item.getString("createtime"))
                .setText(R.id.tv_order_num, "订单编号: " + item.getString("orderid"));
        // The line count is only known after the text is laid out, so the height is set in a
        // posted runnable.
        tv_title.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = tv_title.getLineCount();
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if(lineCount >= 2){
                    layoutParams.height = AppUtil.dip2px(138f);
                }else{
                    layoutParams.height = AppUtil.dip2px(100f);
                }
                convertView.setLayoutParams(layoutParams);
            }
        });

        // the header view takes position 0, so the last item sits at mListBeans.size()
        int layoutPosition = helper.getLayoutPosition();
        // For example, with three items and a header, the rows sit at layout positions 1 to 3, so
        // only position 3 hides its divider.
        if(layoutPosition == mListBeans.size()){
            helper.getView(R.id.line_bill_detail).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.line_bill_detail).setVisibility(View.VISIBLE);
        }
    }
}
