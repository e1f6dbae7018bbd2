/*
 * Binds each redeem-code record into a row of item_exchange_center for the exchange-center list.
 * setData copies the record array into a list that it hands to BaseQuickAdapter, and convert fills
 * a row from the record's redeemcode, status, activationtime and endtime fields. A row whose
 * status is "1" gets a link that opens WriteRedeemCodeActivity with the code pre-filled and the
 * type set through setType.
 */
package com.quarador.android.byjk.plugins.vip.secondtreatment.exchangecenter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCenterAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * Reused across calls: each non-null setData clears and refills it before passing it to
     * setNewData.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();
    private onItemRecordClickListener mListener;
    private int mType;


    public ExchangeCenterAdapter() {
        super(R.layout.item_exchange_center);
    }

    public void setData(EntityBean[] beans) {
        // A null array is ignored, so the current rows stay on screen.
        if (beans != null) {
            mListBeans.clear();
            for (EntityBean bean : beans) {
                mListBeans.add(bean);
            }
            setNewData(mListBeans);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        final View convertView = helper.getConvertView();
        EntityBean bean = item;
        final EntityBean entityBean = bean;
        ImageView iv_code_used = (ImageView) convertView.findViewById(R.id.iv_code_used);
        final TextView tv_use_now = (TextView) convertView.findViewById(R.id.tv_use_now);
        TextView tv_redeem_code = (TextView) convertView.findViewById(R.id.tv_redeem_code);
        LinearLayout ll_active_date = (LinearLayout) convertView.findViewById(R.id.ll_active_date);
        TextView tv_active_date = (TextView) convertView.findViewById(R.id.tv_active_date);
        TextView tv_dead_date = (TextView) convertView.findViewById(R.id.tv_dead_date);
        final String redeemcode = entityBean.getString("redeemcode");
        tv_redeem_code.setText(redeemcode);
        String status = entityBean.getString("status");
        // Status "0" shows the activation-date row and the used-code image, and the deadline text
        // says the second-treatment service must be applied for before endtime.
        if (status.equals("0")) {
            ll_active_date.setVisibility(View.VISIBLE);
            tv_active_date.setText(entityBean.getString("activationtime"));
            tv_use_now.setVisibility(View.GONE);
            iv_code_used.setVisibility(View.VISIBLE);
            iv_code_used.setImageResource(R.drawable.img_twice_medicine_code_used);
            tv_dead_date.setText("限" + entityBean.getString("endtime") + "前申请二次诊疗服务有效");
        } else if (status.equals("1")) {
            ll_active_date.setVisibility(View.GONE);
            iv_code_used.setVisibility(View.GONE);
            tv_use_now.setVisibility(View.VISIBLE);
            tv_use_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, WriteRedeemCodeActivity.class);
                    intent.putExtra("redeemType", mType);
                    // Passing the code makes the entry screen fill the field, lock it and enable
                    // its next button.
                    intent.putExtra("redeemcode", redeemcode);
                    mContext.startActivity(intent);
                }
            });
            tv_dead_date.setText("限" + entityBean.getString("endtime") + "前激活该兑换码，过期失效");
        } else if (status.equals("2")) {
            ll_active_date.setVisibility(View.GONE);
            tv_use_now.setVisibility(View.GONE);
            iv_code_used.setVisibility(View.VISIBLE);
            iv_code_used.setImageResource(R.drawable.img_twice_medicine_code_over);
            tv_dead_date.setText("限" + entityBean.getString("endtime") + "前激活该兑换码，过期失效");
        }
    }

    public void setOnItemRecordClickListener(onItemRecordClickListener listener) {
        mListener = listener;
    }

    interface onItemRecordClickListener {
        void onItemRecordClick(int position);
    }

    /**
     * Read only inside the row click listener, so a new value takes effect on the next click
     * without rebinding.
     */
    public void setType(int type) {
        mType = type;
    }
}
