/*
 * Category list for the batch-buy page: it binds each entry's name and id, highlights the row at
 * mCurrentPosition, and reports taps to a listener set by the activity. Position 0 is highlighted
 * at first, matching the category the activity loads initially. A tap updates the highlight and
 * logs an analytics event numbered from 1.
 */
package com.quarador.android.byjk.plugins.course.batchbuy;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.List;

public class BatchbuyAdapter1 extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Row shown as selected; starts at 0 so the first category is highlighted before any tap.
     */
    private int mCurrentPosition = 0;
    private OnItemClickListener mListener;

    public BatchbuyAdapter1() {
        super(R.layout.item_batchbuy_rcv1, null);
    }

    public void setDatas(List<EntityBean> beans){
     setNewData(beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean  item) {

        // Captured at bind time for the click handler; stays current because notifyDataSetChanged
        // rebinds every row after each tap.
        final int layoutPosition = helper.getLayoutPosition();
        final RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.item_batchbuy_root);
        helper.setText(R.id.item_batchbuy_tv1, item.getString("moudlename", ""));
        if (mCurrentPosition == layoutPosition) {
            helper.getView(R.id.item_batchbuy_root).setBackgroundColor(Color.parseColor("#FFFFFF"));
            helper.getView(R.id.item_batchbuy_iv1).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.item_batchbuy_root).setBackgroundColor(Color.parseColor("#EBEFF2"));
            helper.getView(R.id.item_batchbuy_iv1).setVisibility(View.GONE);
        }

        final String id = item.getString("id", "");
        rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored entirely, including the highlight change.
                if (null != mListener) {
                    mListener.onClick(id);
                    mCurrentPosition = layoutPosition;
                    notifyDataSetChanged();
                    // The event name is 1-based: tapping the row at position 2 logs "buy_system3".
                    UmengStatisticsUtil.onEvent("buy_system" + (helper.getLayoutPosition() + 1));
                }
            }
        });
    }

    public void setOnBatchbuyParentItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Package-private callback carrying only the tapped category's "id" value, or "" if it has
     * none.
     */
    interface OnItemClickListener {
        void onClick(String id);
    }

}
