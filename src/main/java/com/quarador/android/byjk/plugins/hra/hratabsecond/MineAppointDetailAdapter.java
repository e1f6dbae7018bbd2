/*
 * List adapter for appointment rows, built on BaseQuickAdapter. refreshData replaces the whole
 * list. convert fills each row with three fields from its EntityBean and forwards taps to the
 * listener set through setOnItemClickListener. It then resizes the row once the store name has
 * been laid out.
 */
package com.quarador.android.byjk.plugins.hra.hratabsecond;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约列表适配器
 */
public class MineAppointDetailAdapter extends BaseQuickAdapter<EntityBean,BaseViewHolder> {

    private List<EntityBean> mListBeans;
    private OnItemClickListener mListener;

    public MineAppointDetailAdapter() {
        super(R.layout.item_mine_appoint_detail);
        // The same list instance is reused across refreshes and passed to setNewData each time.
        mListBeans = new ArrayList<>();
    }

    public void refreshData(EntityBean[] datas) {
        mListBeans.clear();
        // Throws on a null array; an empty array clears the list.
        for (EntityBean data : datas){
            mListBeans.add(data);
        }
        setNewData(mListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {
        final View convertView = helper.getConvertView();
        final TextView mMineAppointArea = (TextView) convertView.findViewById(R.id.item_mine_appoint_area);
        final TextView mMineAppointName = (TextView) convertView.findViewById(R.id.item_test_name_tv);
        final TextView mMineAppointTime = (TextView) convertView.findViewById(R.id.item_test_time_tv);
        final LinearLayout ll_mine_appoint_item = (LinearLayout) convertView.findViewById(R.id.ll_mine_appoint_item);

        mMineAppointArea.setText(item.getString("storename"));
        mMineAppointName.setText(item.getString("username"));
        mMineAppointTime.setText(item.getString("examinedate"));
        //点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped while no listener is set.
                if (mListener != null){
                    mListener.onItemClick(item);
                }
            }
        });

        // Posted so getLineCount runs after the TextView has a layout; before layout it returns 0.
        // Two or more lines give an inner height of 70dp and a row height of 197dp, otherwise 47dp
        // and 174dp, so both grow by the same 23dp.
        mMineAppointArea.post(new Runnable() {
            @Override
            public void run() {
                int count = mMineAppointArea.getLineCount();
                ViewGroup.LayoutParams layoutParams= ll_mine_appoint_item.getLayoutParams();
                ViewGroup.LayoutParams layoutParams2= convertView.getLayoutParams();
                if (count >= 2){
                    layoutParams.height = (int) AppUtil.dip2px(70);
                    layoutParams2.height = (int) AppUtil.dip2px(197);
                }else {
                    layoutParams.height = (int) AppUtil.dip2px(47);
                    layoutParams2.height = (int) AppUtil.dip2px(174);
                }
                ll_mine_appoint_item.setLayoutParams(layoutParams);
                convertView.setLayoutParams(layoutParams2);
            }
        });
    }

    /**定义点击事件*/
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(EntityBean bean);
    }
}
