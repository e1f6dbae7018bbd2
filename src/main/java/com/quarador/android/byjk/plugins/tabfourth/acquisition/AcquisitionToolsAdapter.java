/*
 * Binds each tool EntityBean into an item_total_people_tools row. The image is loaded with Glide
 * from "androidcdnurl" and center-cropped, the text shows "name", and a tap on the row hands that
 * row's "towhere" string to the registered listener. setData keeps the given list and asks for a
 * full redraw, while binding works from the item the base adapter passes in.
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

class AcquisitionToolsAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mBeanList = new ArrayList<>();
    private onPeopleToolsClickListener mListener;

    public AcquisitionToolsAdapter() {
        super(R.layout.item_total_people_tools);
    }

    public void setData(List<EntityBean> toolsData) {
        mBeanList = toolsData;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        final EntityBean entityBean = item;
        ImageView ivTools = (ImageView) convertView.findViewById(R.id.iv_tools);
        String androidcdnurl = entityBean.getString("androidcdnurl");
        Glide.with(mContext).load(androidcdnurl)
                .centerCrop()
                .into(ivTools);
        TextView tvTools = (TextView) convertView.findViewById(R.id.tv_tools);
        String name = entityBean.getString("name");
        tvTools.setText(name);
        final String towhere = entityBean.getString("towhere");
        // The listener is read when the tap happens, not when the row is bound, so a listener set
        // after binding still gets clicks. With none set, taps do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPeopleToolsClick(towhere);
                }
            }
        });
    }

    public void setOnPeopleToolsClickListener(onPeopleToolsClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Callback that receives the "towhere" value of the tapped row, exactly as read from its bean.
     */
    interface onPeopleToolsClickListener {
        void onPeopleToolsClick(String towhere);
    }
}
