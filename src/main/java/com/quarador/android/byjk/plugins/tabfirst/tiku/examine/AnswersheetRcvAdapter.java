/*
 * RecyclerView adapter on BaseQuickAdapter that draws one numbered cell per EntityBean of the
 * answer sheet. setDatas copies the given array into the adapter's own list and hands that list to
 * setNewData. convert shows the bean's "orderindex" string as the cell text, uses its "status"
 * string to choose colors, and wires a click that passes the cell's position to the registered
 * listener.
 */
package com.quarador.android.byjk.plugins.tabfirst.tiku.examine;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户答题卡区域
 */

public class AnswersheetRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    public static final String TAG = "AnswersheetRcvAdapter";

    private OnSheetClickListener mListener;

    List<EntityBean> mBeanlist = new ArrayList<>();

    public AnswersheetRcvAdapter() {
        // Each cell is inflated from rcv_answersheet, and the adapter starts with no data until
        // setDatas is called.
        super(R.layout.rcv_answersheet, null);
    }

    public void setDatas(EntityBean[] beans) {
        // A null array leaves the current cells unchanged, while an empty array clears them all.
        if (null != beans) {
            mBeanlist.clear();
            for (EntityBean bean : beans) {
                mBeanlist.add(bean);
            }
            // The same mBeanlist instance is handed over on every call, which is why it is cleared
            // before being refilled.
            setNewData(mBeanlist);
        }
    }

    /**
     * Redraws every cell, for example after beans already in the list have changed their status.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        TextView tv = helper.getView(R.id.rcv_answersheet_tv);

        String tt = item.getString("status");
        String answerIndex=item.getString("orderindex");

        tv.setText(answerIndex);

        // "-1" gives gray, "0" gives orange and "1" gives green. Any other status sets no color,
        // so a recycled cell keeps the text color and background it had before.
        if ("-1".equals(tt)) { //未做
            tv.setTextColor(Color.parseColor("#999999"));
            tv.setBackgroundResource(R.drawable.shape_answersheet_gray);
        } else if ("0".equals(tt)) { //答错
            tv.setTextColor(Color.parseColor("#FBA140"));
            tv.setBackgroundResource(R.drawable.shape_answersheet_orange);
        } else if ("1".equals(tt)) {// 答对
            tv.setTextColor(Color.parseColor("#00C356"));
            tv.setBackgroundResource(R.drawable.shape_answersheet_green);
        }

        // The position is captured when the cell is bound, and a click reports that captured
        // value.
        final int position = helper.getLayoutPosition();

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrintLog.e(TAG,"position=:"+position);
                // Without a listener, a click only writes the position to the log.
                if (null != mListener) {
                    mListener.onClick(position);
                }
            }
        });

    }

    public void setOnItemClickListener(OnSheetClickListener listener) {
        mListener = listener;
    }

    interface OnSheetClickListener {
        void onClick(int position);
    }

}
