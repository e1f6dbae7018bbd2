/*
 * Binds the rows of a reservation list in which each item is either a placeholder (type 1,
 * inflated but left unbound) or an HRA entry (type 2) showing a name, up to two prices, a
 * remaining-seat count and a divider. refreshDatas swaps in new items, convert fills each type-2
 * row from its HraOrderBean, and a row tap hands that row's store id to the listener registered
 * through setOnItemClickListener. The divider check reads mItemList, which stays empty until
 * refreshDatas is first called.
 */
package com.quarador.android.byjk.plugins.hra.hratabfirst;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * Description: hra预约界面rcv适配器
 */

public class HraOrderRcvAdapter extends BaseMultiItemQuickAdapter<HraOrderDefaultItem, BaseViewHolder> {

    /**
     * Backing list handed to setNewData, so after refreshDatas the adapter displays this instance
     * rather than the caller's list.
     */
    private List<HraOrderDefaultItem> mItemList = new ArrayList<>();
    /**
     * Seat count at or below which the remaining count is drawn in orange instead of grey.
     */
    public static final int ORDERNUM = 5;

    /**
     * Registers the two view types: 1 for the empty-state layout, 2 for a normal row.
     */
    public HraOrderRcvAdapter(List<HraOrderDefaultItem> data) {
        super(data);
        addItemType(1, R.layout.hra_order_null_view);
        addItemType(2, R.layout.item_hra_order_rcv);
    }

    /**
     * Copies the given items into mItemList before display, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void refreshDatas(List<HraOrderDefaultItem> mDefaultItemList) {
        mItemList.clear();
        mItemList.addAll(mDefaultItemList);
        setNewData(mItemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HraOrderDefaultItem item) {
        if (1 != item.getItemType()) {
            View convertView = helper.getConvertView();
            TextView mHraPositon = helper.getView(R.id.tv_hra_position);
            TextView tv_price_type1 = helper.getView(R.id.tv_price_type1);
            TextView tv_price_type2 = helper.getView(R.id.tv_price_type2);
            final TextView tv_count_left = helper.getView(R.id.tv_count_left);
            final LinearLayout ll_price_type1 = helper.getView(R.id.ll_price_type1);
            final LinearLayout ll_price_type2 = helper.getView(R.id.ll_price_type2);
            final View view_type1 = helper.getView(R.id.view_type1);
            final View view_type2 = helper.getView(R.id.view_type2);

            HraOrderBean hraOrderBean = item.getHraOrderBean();
            String price1 = hraOrderBean.getPriceType1();
            String price2 = hraOrderBean.getPriceType2();
            String stockpeople = hraOrderBean.getLeftCounts();
            final String storeid = hraOrderBean.getStoreId();

            // Prices are compared as exact strings: only "0.00" counts as no first price, so a
            // first price of "0" is still shown as ¥0; in this branch the second price is hidden
            // for "0" or "0.00".
            if ("0.00".equals(price1)) {
                ll_price_type1.setVisibility(View.GONE);
                view_type1.setVisibility(View.GONE);
                if ("0".equals(price2) || "0.00".equals(price2)) {
                    ll_price_type2.setVisibility(View.GONE);
                    view_type2.setVisibility(View.GONE);
                } else {
                    ll_price_type2.setVisibility(View.VISIBLE);
                    view_type2.setVisibility(View.VISIBLE);
                    tv_price_type2.setText("¥" + price2);
                }

            } else {
                // With the first price shown, the second is hidden only for "0.00"; any other
                // value, including "0", is displayed.
                if ("0.00".equals(price2)) {
                    ll_price_type2.setVisibility(View.GONE);
                    view_type2.setVisibility(View.GONE);
                } else {
                    view_type1.setVisibility(View.VISIBLE);
                    ll_price_type2.setVisibility(View.VISIBLE);
                    view_type2.setVisibility(View.VISIBLE);
                    tv_price_type2.setText("¥" + price2);
                }

                ll_price_type1.setVisibility(View.VISIBLE);
                view_type1.setVisibility(View.GONE);
                tv_price_type1.setText("¥" + price1);
            }


            mHraPositon.setText(hraOrderBean.getHraName());

            // parseInt throws if the count is null or not a plain integer. Example: 6 is above
            // ORDERNUM and turns grey, while 5 or less turns orange.
            int storePlace = Integer.parseInt(stockpeople);
            if (storePlace > ORDERNUM) {
                tv_count_left.setTextColor(Color.parseColor("#FF999999"));
            } else {
                tv_count_left.setTextColor(Color.parseColor("#FFFBA140"));
            }
            tv_count_left.setText("仅剩" + stockpeople + "席");

            // A new listener is set on every bind, capturing this row's store id; taps are ignored
            // while no listener is registered.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(storeid);
                    }
                }
            });

            // The divider is hidden only when the layout position equals the number of items in
            // mItemList, e.g. position 3 with three items; every other position shows it.
            int layoutPosition = helper.getLayoutPosition();
            if (layoutPosition == mItemList.size()) {
                helper.getView(R.id.item_report_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.item_report_line).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Set through setOnItemClickListener and null until then.
     */
    private OnItemClickListener mListener;


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        /**
         * 点击回调接口
         */
        void onItemClick(String storeid);
    }

}
