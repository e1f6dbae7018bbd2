/*
 * Binds the activity's rows to list items: header, pay time, money to two decimals, order number,
 * and a checkbox set from each bean's selected flag. Row taps are not handled here; they go by
 * position to the OnItemClickListener the activity sets, which changes the bean. The adapter then
 * re-reads the flag to tick or untick the box. refresh swaps in the list to show and redraws
 * everything.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.InvoiceManagerBean;
import com.quarador.common.utils.AppUtil;

import java.util.List;
import java.util.Locale;

/**
 * recycleview的adapter
 */

class InvoiceManagerRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List reference handed in by refresh; null means zero rows.
     */
    private List<InvoiceManagerBean> data;
    /**
     * Must be set before any row is tapped, since onClick calls it without a check.
     */
    public OnItemClickListener onItemClickListener;
    private Context mContext;
    /**
     * Scratch copy of the tapped bean's flag after the listener has run.
     */
    private boolean isChecked;
    public static final String TAG = "InvoiceManagerRcvAdapter";

    public void refresh(List<InvoiceManagerBean> list, Context context) {
        data = list;
        this.mContext = context;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_manager_rcv, null);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final InvoiceManagerBean bean = data.get(position);
        ((ItemViewHolder) holder).tv_item_header.setText(bean.getInvoiceHeader());
        ((ItemViewHolder) holder).tv_item_invoice_time.setText(bean.getPayTime());
        String payMoney = String.format(Locale.CHINESE, "%.2f", bean.getPayMoney());
        ((ItemViewHolder) holder).tv_item_invoice_money.setText("¥"+payMoney);
        ((ItemViewHolder) holder).tv_invoice_num.setText("订单编号:"+bean.getOrderId());
        // Adjust the title height once the header text has been laid out
        ((ItemViewHolder) holder).tv_item_header.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the header is laid out, when getLineCount is valid. Two or more lines
                // give a 62dp title area, one line gives 39dp.
                int lineCount = ((ItemViewHolder) holder).tv_item_header.getLineCount();
                ViewGroup.LayoutParams params = ((ItemViewHolder) holder).ll_invoice_title.getLayoutParams();

                if (lineCount >= 2) {
                    params.height = AppUtil.dip2px(62);
                } else {
                    params.height = AppUtil.dip2px(39);
                }
                ((ItemViewHolder) holder).ll_invoice_title.setLayoutParams(params);
            }
        });

        ((ItemViewHolder) holder).view.setTag(position);
        ((ItemViewHolder) holder).view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the tag set at bind time. The listener flips the bean,
                // and then the box is set from the flag it left.
                onItemClickListener.onItemClick(v, (Integer) v.getTag());
                isChecked = bean.isSelected();
                if (isChecked){
                    ((ItemViewHolder) holder).check.setChecked(true);
                }else{
                    ((ItemViewHolder) holder).check.setChecked(false);
                }

            }
        });
        ((ItemViewHolder) holder).check.setChecked(bean.isSelected());

    }

    @Override
    public int getItemCount() {
        // A null list before the first refresh counts as empty.
        return data == null ? 0 : data.size();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_header, tv_item_invoice_time, tv_item_invoice_money,tv_invoice_num;
        CheckBox check;
        private View view;
        RelativeLayout ll_item_invoice;
        LinearLayout ll_invoice_title;
        LinearLayout ll_invoice_manager;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            check = (CheckBox) view.findViewById(R.id.rb_item_invoice);
            tv_item_header = (TextView) view.findViewById(R.id.tv_item_header);
            tv_item_invoice_time = (TextView) view.findViewById(R.id.tv_item_invoice_time);
            tv_item_invoice_money = (TextView) view.findViewById(R.id.tv_item_invoice_money);
            ll_item_invoice = (RelativeLayout) view.findViewById(R.id.ll_item_invoice);
            ll_invoice_title = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
            ll_invoice_manager = (LinearLayout)view.findViewById(R.id.ll_invoice_manager);
            tv_invoice_num = (TextView)view.findViewById(R.id.tv_invoice_manager_num);
        }
    }
}
