/*
 * Binds one grid cell for each child menu bean inside a type 2 section. Each cell gets the bean's
 * icon and name, plus a click that passes the bean's five link fields to the registered listener.
 * The cell's message dot is always hidden.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class MineRcvitem2Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * This list is reused across setDatas calls: it is cleared and refilled, then handed to
     * setNewData.
     */
    private List<EntityBean> mBeans = new ArrayList<>();

    public MineRcvitem2Adapter() {
        // The adapter starts with a null data list until setDatas supplies entries.
        super(R.layout.item_mine_item2_recycle, null);
    }

    public void setDatas(EntityBean[] beans) {
        // A null array is ignored, leaving the previous entries in place.
        if (beans != null) {
            mBeans.clear();
            for (EntityBean bean : beans) {
                mBeans.add(bean);
            }
            setNewData(mBeans);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        String picpath = item.getString("picpath");
        final String showname = item.getString("showname");
        final String uniqueid = item.getString("uniqueid");
        final String linkedtype = item.getString("linkedtype");
        final String linkedurl = item.getString("linkedurl");
        final String fullurl = item.getString("fullurl");
        final View convertView = helper.getConvertView();
        ImageView iv = convertView.findViewById(R.id.mine_fragment_item2_rcv_iv);
        Glide.with(mContext).load(picpath).into(iv);
        helper.setText(R.id.mine_fragment_item2_rcv_tv, showname);
        // Unlike the type 1 cells, hasmessage is never read here, so the dot stays hidden for
        // every bean.
        helper.setVisible(R.id.mine_fragment_item2_point2, false);
        // The click listener is set on the whole cell at each bind, so a recycled view reports the
        // current bean's values.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMineItem2ClickListener != null){
                    mOnMineItem2ClickListener.onClick(uniqueid,linkedtype,showname,linkedurl,fullurl);
                }
            }
        });
    }

    public void setOnMineItem2ClickListener(OnMineItem2ClickListener listener){
        mOnMineItem2ClickListener = listener;
    }

    private OnMineItem2ClickListener mOnMineItem2ClickListener;

    public interface OnMineItem2ClickListener{
        void onClick(String uniqueid,String linkedtype,String showname,String linkedurl,String fullurl);
    }
}
