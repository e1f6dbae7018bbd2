/*
 * Binds the outer list, one row per group bean carrying "areaname" and "childmenus". Each bind
 * builds a fresh four-column AllFunctionRcvItem1Adapter for the row's children and sizes the
 * nested RecyclerView to fit every row of cells. It also forwards cell taps to the listener the
 * activity sets. A row with no children gets an empty title, no adapter and zero height.
 */
package com.quarador.android.byjk.plugins.tabfirst.allfunction;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AllFunctionRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Reused across setData calls: cleared and refilled each time before it is handed to
     * setNewData.
     */
    List<EntityBean> mBeanlist = new ArrayList<>();
    private OnAllFunctionItemClickListener mListener;

    public AllFunctionRcvAdapter() {
        super(R.layout.rcv_allfunction, null);
    }

    /**
     * A null array is ignored and keeps the current rows; an empty one clears them.
     */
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
        String areaname = item.getString("areaname");
        EntityBean[] childmenuses = item.getBeans("childmenus");

        // Only groups that have child entries are bound; others are cleared so a recycled row
        // shows nothing from a previous area.
        if (childmenuses.length != 0) {
            View convertView = helper.getConvertView();
            RecyclerView rcv_item = (RecyclerView) convertView.findViewById(R.id.allfunction_item_rcv);
            reDefineRcvHeight(rcv_item, childmenuses);
            TextView mTvTitle = (TextView) convertView.findViewById(R.id.tv_all_function_title);
            View top_view = convertView.findViewById(R.id.top_view);

            mTvTitle.setText(areaname);

            // A new grid adapter and click listener on every bind mean a recycled row never keeps
            // the previous group's cells.
            AllFunctionRcvItem1Adapter adapter = new AllFunctionRcvItem1Adapter();
            adapter.setData(childmenuses);
            rcv_item.setLayoutManager(new GridLayoutManager(mContext, 4));
            rcv_item.setAdapter(adapter);
            // top_view is hidden on the first row only and shown on all others.
            if (helper.getPosition() == 0) {
                top_view.setVisibility(View.GONE);
            } else {
                top_view.setVisibility(View.VISIBLE);
            }

            adapter.setOnAllFunctionItem1ClickListener(new AllFunctionRcvItem1Adapter.OnAllFunctionItem1ClickListener() {
                @Override
                public void onClick(String uniqueid, String linkedtype, String showname, String linkedurl, String fullurl) {
                    // Taps are dropped while no listener is set.
                    if (mListener != null) {
                        mListener.onClick(uniqueid, linkedtype, showname, linkedurl, fullurl);
                    }
                }
            });
        } else {
            View convertView = helper.getConvertView();
            RecyclerView rcv_item = (RecyclerView) convertView.findViewById(R.id.allfunction_item_rcv);
            // With an empty array this computes 0 rows, so the grid collapses to height 0.
            reDefineRcvHeight(rcv_item, childmenuses);
            rcv_item.setAdapter(null);
            TextView mTvTitle = (TextView) convertView.findViewById(R.id.tv_all_function_title);
            mTvTitle.setText("");
        }
    }


    /**
     * Sets the nested grid height to rows × (screen width / 4), treating cells as squares across
     * the four grid columns. On a 1080-pixel screen a cell is 270: 6 children give 1 full row plus
     * 2 left over, so 2 rows and 540. 8 children give exactly 2 rows, also 540, and 0 children
     * give 0.
     */
    private void reDefineRcvHeight(RecyclerView rcv, EntityBean[] beans) {
        ViewGroup.LayoutParams layoutParams = rcv.getLayoutParams();
        int width = AppUtil.getScreenWidth();
        int itemHeight = width / 4;
        int num1 = beans.length / 4;
        int num2 = beans.length % 4;
        if (num2 > 0) {
            layoutParams.height = (num1 + 1) * itemHeight;
        } else {
            layoutParams.height = itemHeight * num1;
        }
        rcv.setLayoutParams(layoutParams);
    }

    public void setOnAllFunctionItemClickListener(OnAllFunctionItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnAllFunctionItemClickListener {
        void onClick(String uniqueid, String linkedtype, String showname, String linkedurl, String fullurl);
    }
}
