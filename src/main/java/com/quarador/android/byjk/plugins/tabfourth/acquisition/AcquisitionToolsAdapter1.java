/*
 * Binds rows the same way as the other tools adapter: a Glide image from "androidcdnurl", the
 * "name" text, and a tap that forwards "towhere". Here, though, each row's bean is looked up in
 * this adapter's own list by the holder's adapter position instead of using the item the base
 * adapter supplies. setData only swaps that list and triggers no redraw.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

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

class AcquisitionToolsAdapter1 extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mBeanList = new ArrayList<>();
    private onAcquisitionToolsClickListener mListener;

    public AcquisitionToolsAdapter1() {
        super(R.layout.item_total_people_tools);
    }

    /**
     * Callers must set this before rows are bound and keep it at least as long as the base
     * adapter's data, because convert indexes it by adapter position; for example, a row at
     * position 3 needs an entry at index 3.
     */
    public void setData(List<EntityBean> toolsData) {
        mBeanList = toolsData;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        final EntityBean entityBean = mBeanList.get(helper.getAdapterPosition());
        ImageView ivTools = (ImageView) convertView.findViewById(R.id.iv_tools);
        String androidcdnurl = entityBean.getString("androidcdnurl");
        Glide.with(mContext).load(androidcdnurl)
                .centerCrop()
                .into(ivTools);
        TextView tvTools = (TextView) convertView.findViewById(R.id.tv_tools);
        String name = entityBean.getString("name");
        tvTools.setText(name);
        final String towhere = entityBean.getString("towhere");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAcquisitionToolsClick(towhere);
                }
            }
        });
    }

    public void setOnAcquisitionToolsClickListener(onAcquisitionToolsClickListener listener) {
        this.mListener = listener;
    }

    interface onAcquisitionToolsClickListener {
        void onAcquisitionToolsClick(String towhere);
    }
}
