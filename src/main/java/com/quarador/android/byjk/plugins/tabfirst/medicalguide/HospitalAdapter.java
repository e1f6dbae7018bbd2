/*
 * BaseQuickAdapter that lists hospital names from EntityBeans, one item layout per row. Rows
 * alternate between a blue and a green background by layout position.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class HospitalAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mBeans = new ArrayList<>();

    public HospitalAdapter() {
        super(R.layout.item_disease_pager);
    }

    /**
     * Refills the owned list in place from the array, then hands that same list to setNewData.
     */
    public void setDatas(EntityBean[] beanset) {
        clear();
        for (EntityBean bean : beanset) {
            mBeans.add(bean);
        }
        setNewData(mBeans);
    }

    public void clear() {
        if (mBeans != null) {
            mBeans.clear();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int position = helper.getLayoutPosition();
        RelativeLayout mRl = helper.getView(R.id.item_disease_pager_rl);
        TextView mTv = helper.getView(R.id.item_disease_pager_tv);
        String hospitalname = item.getString("hospitalname");
        String id = item.getString("id");
        PrintLog.e(TAG, "hospitalname=:" + hospitalname);
        mTv.setText(hospitalname);
        // Even layout positions get the blue background and odd ones green, so the two colors
        // alternate down the list.
        if (position % 2 == 0) {
            mRl.setBackgroundResource(R.drawable.by_bg_disease_hispital_blue);
        } else {
            mRl.setBackgroundResource(R.drawable.by_bg_disease_hispital_green);
        }
    }
}
