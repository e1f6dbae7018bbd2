/*
 * Adapter for the customer activity list on the acquisition screen. setData copies the server
 * array into the adapter's list. convert binds each row's avatar through Glide, along with the
 * nickname, check time and description, and shows a frequency marker for frequent viewers. Row
 * taps are forwarded with the customer's cardno and openid to the listener the activity registers.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：获客宝里面客户状态的RecyclerView的适配器
 * <p>
 */

public class AcquisitionPeopleAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private List<EntityBean> mList = new ArrayList<>();
    private onPeopleItemClickListener mListener;

    public AcquisitionPeopleAdapter() {
        super(R.layout.item_total_people_item);
    }

    /**
     * Null is ignored and the current rows remain, while an empty array clears them.
     */
    public void setData(EntityBean[] acticesBeans) {
        if (acticesBeans != null ){
            mList.clear();
            for (EntityBean bean : acticesBeans) {
                mList.add(bean);
            }
            setNewData(mList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {
        View convertView = helper.getConvertView();
        ImageView ivPeopleState = (ImageView) convertView.findViewById(R.id.iv_people_state);
        Glide.with(mContext).load(item.getString("wximgurl")).centerCrop().into(ivPeopleState);
        helper.setText(R.id.tv_name, item.getString("wxnickname"));
        helper.setText(R.id.tv_time, item.getString("checktime"));
        helper.setText(R.id.tv_content, item.getString("dynamicdesc"));

        TextView tvFrequency = (TextView) convertView.findViewById(R.id.tv_frequency);
        String times = item.getString("times");
        //查看次数达到5次时显示标记
        if (!TextUtils.isEmpty(times)) {
            // For example, times "5" or "7" shows the marker, while "4", an empty value or a
            // missing value hides it. Each branch sets visibility explicitly because row views are
            // recycled and would otherwise keep an earlier row's state.
            if (Integer.parseInt(times) >= 5) {
                tvFrequency.setVisibility(View.VISIBLE);
            } else {
                tvFrequency.setVisibility(View.GONE);
            }
        } else {
            tvFrequency.setVisibility(View.GONE);
        }
        // Captured on each bind so that the click reports this row's ids rather than those of the
        // item the view held before.
        final String cardno = item.getString("cardno");
        final String openid = item.getString("openid");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that happen before a listener is set are dropped.
                if (mListener != null) {
                    mListener.onPeopleItemClick(cardno, openid);
                }
            }
        });

    }

    public void setOnPeopleItemClickListener(onPeopleItemClickListener listener) {
        this.mListener = listener;
    }

    interface onPeopleItemClickListener {
        void onPeopleItemClick(String cardno, String openid);
    }

}
