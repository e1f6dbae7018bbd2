/*
 * Binds order records, held as EntityBean objects, to item_mine_order rows. refreshData copies an
 * array into a reused list and hands it to BaseQuickAdapter. convert fills the number, subject,
 * time and price fields. It maps trade_state to a status label and colour through getOrderState,
 * and buytype to an icon and type label. After layout, it sets the row height by how many lines
 * the subject wraps to. A row tap passes the order id, trade state and buytype to the
 * OnItemClickListener.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的
 */

public class MineOrderAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private List<EntityBean> mListBeans = new ArrayList<>();
    /**
     * Written by each getOrderState call, so it holds the last label computed; nothing else in
     * this class reads it.
     */
    private String orderState = "";
    private OnItemClickListener mListener;


    public MineOrderAdapter() {
        super(R.layout.item_mine_order);
    }

    /**
     * Clears and refills the same list each time; an empty array empties the adapter, and a null
     * array throws NullPointerException in the for-each loop.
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
        View convertView = helper.getConvertView();
        TextView item_mine_order_num = (TextView) convertView.findViewById(R.id.item_mine_order_num);
        TextView item_mine_order_state = (TextView) convertView.findViewById(R.id.item_mine_order_state);
        TextView item_mine_order_point = (TextView) convertView.findViewById(R.id.item_mine_order_point);
        TextView item_mine_order_time = (TextView) convertView.findViewById(R.id.item_mine_order_time);
        TextView item_mine_order_type = (TextView) convertView.findViewById(R.id.item_mine_order_type);
        TextView item_mine_order_price = (TextView) convertView.findViewById(R.id.item_mine_order_price);
        ImageView item_mine_order_img = (ImageView) convertView.findViewById(R.id.item_mine_order_img);

        // These values are final so the click listener created below can capture them.
        final int trade_state = item.getInt("trade_state");
        final int buytype = item.getInt("buytype");
        final String orderid = item.getString("out_trade_no");

        item_mine_order_num.setText("订单编号: " + orderid);


        item_mine_order_state.setText(getOrderState(trade_state));
        item_mine_order_point.setText(item.getString("subject"));
        item_mine_order_time.setText(item.getString("createtime"));
        item_mine_order_price.setText("¥"+item.getString("payfee"));

        // Trade state 0, which getOrderState labels 待付款, gets its own text colour; every other
        // state, including unknown codes, uses the second colour.
        if (trade_state == 0) {
            item_mine_order_state.setTextColor(Color.parseColor("#FFFBA140"));
        } else {
            item_mine_order_state.setTextColor(Color.parseColor("#FF999999"));
        }

        // buytype 4, 5, 6, 7 and 10 each pick an icon and type label; any other value, including a
        // missing one that reads as its default, falls through to the 培训 icon and label.
        if(4 == buytype){
            item_mine_order_img.setImageResource(R.drawable.bg_my_ic_my_order_hra);
            item_mine_order_type.setText("HRA预约");
        }else if(5 == buytype){
            item_mine_order_img.setImageResource(R.drawable.by_icon_my_order_vip);
            item_mine_order_type.setText("VIP会员年卡");
        }else if(6 == buytype){
            item_mine_order_img.setImageResource(R.drawable.icon_ic_item_test);
            item_mine_order_type.setText("考试");
            item_mine_order_price.setText("¥"+item.getString("payfee"));
        }else if(7 == buytype){
            item_mine_order_img.setImageResource(R.drawable.icon_ic_item_test7);
            item_mine_order_type.setText("学习计划");
            item_mine_order_price.setText("¥"+item.getString("payfee"));
        }else if(10 == buytype){
            item_mine_order_img.setImageResource(R.drawable.icon_tab_twice_medicine_choose);
            item_mine_order_type.setText("二次诊疗");
        }else{
            item_mine_order_img.setImageResource(R.drawable.by_ic_my_order_class);
            item_mine_order_type.setText("培训");
        }



        // getLineCount is only reliable after the TextView has been laid out, so the check is
        // posted to run after layout; a subject of two or more lines makes the row 200dp tall,
        // otherwise 169dp.
        item_mine_order_point.post(new Runnable() {
            @Override
            public void run() {
                int lineCount = item_mine_order_point.getLineCount();
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if(lineCount >= 2){
                    layoutParams.height = AppUtil.dip2px(200);
                }else{
                    layoutParams.height = AppUtil.dip2px(169);
                }
                convertView.setLayoutParams(layoutParams);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(orderid,trade_state,buytype);
                }
            }
        });
    }

    /**
     * 获取订单状态
     */
    public String getOrderState(int count) {
        // A code other than 0, 1 or -1 returns "".
        orderState = "";
        // Codes 0, 1 and -1 map to the three labels; e.g. getOrderState(-1) returns 已取消.
        if (count == 0) {
            orderState = "待付款";
        } else if (1 == count) {
            orderState = "已付款";
        } else if (-1 == count) {
            orderState = "已取消";
        }
        return orderState;
    }


    /**
     * Only one listener is held; a new call replaces the previous one, and null turns row taps
     * off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(String orderId,int tradeState,int buytype);
    }

}
