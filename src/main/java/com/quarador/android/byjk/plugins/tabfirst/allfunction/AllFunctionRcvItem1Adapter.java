/*
 * Binds one function cell. It loads the "picpath" image with Glide, shows "showname", and makes
 * the whole cell report its five string fields to the listener when tapped. setData works like the
 * outer adapter's: null is ignored and an empty array clears.
 */
package com.quarador.android.byjk.plugins.tabfirst.allfunction;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class AllFunctionRcvItem1Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    List<EntityBean> mBeanlist = new ArrayList<>();
    private OnAllFunctionItem1ClickListener mListener;

    public AllFunctionRcvItem1Adapter() {
        super(R.layout.item_home_allfunc_recycle, null);
    }

    public void setData(EntityBean[] beans) {
        if (beans != null) {
            mBeanlist.clear();
            for (EntityBean bean : beans) {
                mBeanlist.add(bean);
            }
            setNewData(mBeanlist);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        ImageView iv = (ImageView) convertView.findViewById(R.id.home_fragment_allfunc_rcv_iv);
        String picpath = item.getString("picpath");//图片路径
        // These are final so the click listener below captures this bind's values; rebinding a
        // recycled view replaces the listener with the new item's values.
        final String showname = item.getString("showname");//显示名字
        final String uniqueid = item.getString("uniqueid");//唯一id
        final String linkedtype = item.getString("linkedtype");//跳转类型
        final String linkedurl = item.getString("linkedurl");//跳转地址
        final String fullurl = item.getString("fullurl");//跳转全地址

        Glide.with(mContext).load(picpath).into(iv);
        helper.setText(R.id.home_fragment_allfunc_rcv_tv, showname);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing; the outer adapter sets one on every bind.
                if (mListener != null) {
                    mListener.onClick(uniqueid, linkedtype, showname, linkedurl, fullurl);
                }
            }
        });
    }

    public void setOnAllFunctionItem1ClickListener(OnAllFunctionItem1ClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAllFunctionItem1ClickListener {
        void onClick(String uniqueid, String linkedtype, String showname, String linkedurl, String fullurl);
    }
}
