/*
 * Shows the mine page as a list of titled module groups, each with its own nested grid of four
 * columns, filled by a MineModuleAdapter. The height of each nested grid is fixed from its module
 * count, and clicks on modules are passed up as the towhere string through
 * onMineTypeClickListener.
 */
package com.quarador.android.byjk.plugins.tabfourth;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class MineAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    public static final String TAG = "MineAdapter";
    /**
     * Reused backing list handed to setNewData; setDatas clears it first, so each call replaces
     * the previous groups instead of adding to them.
     */
    private List<EntityBean> mList = new ArrayList<>();
    private onMineTypeClickListener mListener;

    public MineAdapter() {
        super(R.layout.item_rcv_mine);
    }
    /**
     * Copies the array in order; a null array throws, and an empty one leaves the list empty.
     */
    public void setDatas(EntityBean[] moduleinfos) {
        mList.clear();
        for (int x = 0;x<moduleinfos.length;x++){
            mList.add(moduleinfos[x]);
        }
        setNewData(mList);
    }

    public void setOnMineTypeClickListener(onMineTypeClickListener listener){
        this.mListener=listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        LinearLayout view = helper.getView(R.id.mine_module_ll);
        TextView tvTypeName = helper.getView(R.id.item_tv_typename);
        RecyclerView mRcv = helper.getView(R.id.mine_module_rcv);
        String name = item.getString("name");
        // moduleinfo must be present, because its length is read below to size the grid.
        EntityBean[] moduleinfos = item.getBeans("moduleinfo");
        tvTypeName.setText(name);

        ViewGroup.LayoutParams layoutParams = mRcv.getLayoutParams();
        //如果%4==0则正好  其余取整加1，暂定每行数目是4 所以设置高度以4为标准
        int moduleSize = moduleinfos.length % 4 == 0 ? moduleinfos.length / 4 : (moduleinfos.length / 4 + 1);
        PrintLog.e(TAG,"moduleinfos=:"+moduleinfos.length);
        // One row of four per 85dp; for example, 9 modules give 9/4 = 2 plus 1 for the remainder,
        // so 3 rows and 255dp, while 8 give exactly 2 rows and 0 gives a height of 0.
        layoutParams.height = AppUtil.dip2px(85)*moduleSize;
        mRcv.setLayoutParams(layoutParams);

        praseModuleData(helper, moduleinfos);

    }

    /**
     * Builds a new inner adapter and grid layout on every bind, so a recycled row never shows the
     * modules of the group it held before.
     */
    private void praseModuleData(BaseViewHolder helper, EntityBean[] moduleinfos) {
        RecyclerView rcv = helper.getView(R.id.mine_module_rcv);
        MineModuleAdapter adapter = new MineModuleAdapter();
        rcv.setLayoutManager(new GridLayoutManager(mContext, 4));
        rcv.setAdapter(adapter);
        adapter.setDatas(moduleinfos);
        adapter.setOnMineModuleClickListener(new MineModuleAdapter.onMineModuleClickListener() {
            @Override
            public void onMineModuleClick(String towhere) {
                // With no listener set, module clicks are dropped.
                if(mListener!=null) mListener.onMineTypeClick(towhere);
            }
        });

    }

    interface onMineTypeClickListener{
        void  onMineTypeClick(String towhere);
    }



}
