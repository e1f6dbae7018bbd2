/*
 * A BaseQuickAdapter subclass that shows EntityBean records as rows of the item_vip_prerogative
 * layout. setDatas hands the caller's list to the base class. convert fills each row with a
 * rounded Glide icon from "cdnurl" and a title from "showname". A tap on the row sends
 * "photoname", "showname" and the row position to the optional listener.
 */
package com.quarador.android.byjk.plugins.vip;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.vip.integralexchange.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class VipPrerogativeAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * This starts as an empty list, and setDatas replaces it with the caller's list.
     */
    List<EntityBean> mList = new ArrayList<>();
    public VipPrerogativeAdapter(){
        // Gives the base class the row layout to inflate for each item. No data is passed here,
        // and rows appear only after setDatas.
        super(R.layout.item_vip_prerogative, null);
    }
    /**
     * A different old list is emptied before the field is pointed at the caller's list, so anything still
     * holding the old list sees it cleared.
     */
    public void setDatas(List<EntityBean> list){
        if (mList != list) mList.clear();
        mList = list;
        // The same list object is handed to the base class, so mList and the adapter's data are
        // one list.
        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        LinearLayout ll_item = helper.getView(R.id.ll_item);
        ImageView iv_icon= helper.getView(R.id.iv_icon);
        TextView tv_title= helper.getView(R.id.tv_title);
        // The position is read when the row is bound and captured by the click listener below.
        final int position = helper.getPosition();
        final String picpath = item.getString("cdnurl");
        final String showname = item.getString("showname");
        // The id sent to the listener comes from the "photoname" key.
        final String uniqueid = item.getString("photoname");

        // Shows default_img until the picture loads, then applies GlideRoundTransform to the
        // loaded image.
        Glide.with(mContext).load(picpath).placeholder(R.drawable.default_img).transform(new GlideRoundTransform(mContext)).into(iv_icon);
        tv_title.setText(showname);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a null listener just ignores the tap.
                if (mListener != null){
                    mListener.onItemClick(uniqueid, showname, position);

                }
            }
        });

    }
    private OnVipItemClickListener mListener;
    public void setOnPrerogativeItemClickListener(OnVipItemClickListener listener) {
        mListener = listener;
    }
    public interface OnVipItemClickListener {
        void onItemClick(String uniqueid, String name, int position);
    }
}
