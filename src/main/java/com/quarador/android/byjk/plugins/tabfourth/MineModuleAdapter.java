/*
 * Binds a list of EntityBean module entries to item_rcv_mine_module rows through BaseQuickAdapter.
 * setDatas copies an array into one list that is kept and passed to setNewData. convert shows each
 * entry's icon, loaded with Glide from "androidcdnurl", and its "distext" label, and forwards its
 * "towhere" value to the registered listener when the row is tapped.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我中间的模块
 */

public class MineModuleAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    public static final String TAG = "MineModuleAdapter";
    private List<EntityBean> mList = new ArrayList<>();
    private onMineModuleClickListener mListener;

    interface onMineModuleClickListener {

        public void onMineModuleClick(String towhere);
    }

    public MineModuleAdapter() {

        super(R.layout.item_rcv_mine_module);
    }

    public void setDatas(EntityBean[] entityBeen) {

        // The same list instance is cleared and refilled on every call; a null array throws
        // NullPointerException at the length check, and an empty array leaves the adapter empty.
        mList.clear();

        for (int x = 0; x < entityBeen.length; x++) {

            mList.add(entityBeen[x]);
        }
        PrintLog.e(TAG, "mList=:" + mList.toString());
        setNewData(mList);
    }

    public void setOnMineModuleClickListener(onMineModuleClickListener mListener) {

        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {

        View convertView = helper.getConvertView();
        ImageView mIv = (ImageView) helper.getView(R.id.mine_module_rcv_iv);
        TextView mTv = (TextView) helper.getView(R.id.mine_module_rcv_tv);
        String name = item.getString("name");
        String distext = item.getString("distext");
        String androidcdnurl = item.getString("androidcdnurl");
        final String towhere = item.getString("towhere");

        Glide.with(mContext).load(androidcdnurl).into(mIv);
        mTv.setText(distext);

        // mListener is read when the row is tapped, not when it is bound, so a listener set after
        // binding still gets clicks; with none set, taps are ignored.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mListener != null) {
                    mListener.onMineModuleClick(towhere);
                }
            }
        });
    }
}
