/*
 * Shows a list of images from EntityBean records, each loaded by Glide from its picpath field.
 * refreshData replaces the adapter's own list and passes it to the base adapter, and convert
 * indexes that list by layout position. Tapping an image hands its link URL, text and link type to
 * the listener set with setOnItem1ClickListener.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class HomeRcvItem1Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private OnItem1ClickListener mItem1ClickListener;
    private List<EntityBean> mListBeans = new ArrayList<>();

    public HomeRcvItem1Adapter() {
        super(R.layout.item_homercv1, null);
    }

    /**
     * beans must not be null, since the loop iterates it directly.
     */
    public void refreshData(EntityBean[] beans) {
        mListBeans.clear();
        for (EntityBean bean : beans) {
            mListBeans.add(bean);
        }
        setNewData(mListBeans);
    }

    interface OnItem1ClickListener {
        void onClick(String linkedUrl, String text, String linkedType);
    }

    public void setOnItem1ClickListener(OnItem1ClickListener listener) {
        mItem1ClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int position = helper.getLayoutPosition();
        ImageView iv = (ImageView) helper.getConvertView().findViewById(R.id.item_homercv1_iv);
        final EntityBean entityBean = mListBeans.get(position);
        String picpath = entityBean.getString("picpath");
        final String linkedurl = entityBean.getString("linkedurl");
        final String text = entityBean.getString("text");
        final String linkedtype = entityBean.getString("linkedtype");
        Glide.with(mContext).load(picpath).into(iv);
        // Only the image view takes clicks, not the whole row; with no listener set, a tap does
        // nothing.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem1ClickListener != null) {
                    mItem1ClickListener.onClick(linkedurl, text, linkedtype);
                }
            }
        });
    }
}
