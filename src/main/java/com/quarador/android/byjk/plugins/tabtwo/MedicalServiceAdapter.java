/*
 * Binds each medical service entry to a list row: an image loaded by Glide from androidcdnurl,
 * with the same drawable shown while loading and on failure, a title, a description, and a button
 * whose tap reports the entry's towhere value to the registered listener. Rows are filled from the
 * list given to setData, not from the item passed to convert.
 */
package com.quarador.android.byjk.plugins.tabtwo;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.List;

public class MedicalServiceAdapter extends BaseQuickAdapter<EntityBean,
        BaseViewHolder> {
    private OnItemMSClickListener mListener;
    /**
     * Must be set through setData before rows are bound, since convert reads from it. The fragment
     * passes the same list to setNewData.
     */
    private List<EntityBean> data;

    public MedicalServiceAdapter() {
        super(R.layout.item_medical_service);
    }

    public void setData(List<EntityBean> data) {
        this.data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityBean item) {
        int adapterPosition = helper.getAdapterPosition();
        // Subtracts one because the header view takes adapter position 0. For example, adapter
        // position 1 reads data index 0.
        final EntityBean entityBean = data.get(adapterPosition-1);
        View convertView = helper.getConvertView();
        final String androidcdnurl = entityBean.getString("androidcdnurl");
        ImageView ivMs = (ImageView) convertView.findViewById(R.id.iv_ms);
        Glide.with(mContext).load(androidcdnurl)
                .placeholder(R.drawable.img_service_add)
                .error(R.drawable.img_service_add)
                .into(ivMs);

        helper.setText(R.id.tv_title_ms, entityBean.getString("distext"));
        helper.setText(R.id.tv_content_ms, entityBean.getString("functionintroduce"));

        // Captured as final so that the click handler reports this row's value.
        final String towhere = entityBean.getString("towhere");
        convertView.findViewById(R.id.btn_know_now).setOnClickListener
                (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, taps on the button are ignored.
                if (mListener != null) {
                    mListener.onMSItemClick(towhere);
                }
            }
        });
    }

    public void setOnItemMSClickListener(OnItemMSClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemMSClickListener {
        void onMSItemClick(String towhere);
    }
}
