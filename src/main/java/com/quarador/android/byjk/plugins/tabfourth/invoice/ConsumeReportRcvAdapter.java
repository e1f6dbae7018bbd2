/*
 * Lists consumption orders, binding each row's subject, ¥-prefixed total_fee and endtime, sizing
 * the row to the subject's line count, and hiding the bottom line under the last row. refreshData
 * copies the array into mListBeans and hands that list to setNewData, and convert relies on it for
 * the last-row check. Row taps are forwarded to the OnItemClickListener set by the owner.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

class ConsumeReportRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder>{

    private List<EntityBean> mListBeans = new ArrayList<>();

    private OnItemClickListener mListener;

    public ConsumeReportRcvAdapter() {
        super(R.layout.item_consume_report_rcv);
    }

    /**
     * beans must not be null; its length is read without a check.
     */
    public void refreshData(EntityBean[] beans) {
        mListBeans.clear();
        for (int x = 0; x < beans.length; x++) {
            EntityBean bean = beans[x];
            mListBeans.add(bean);
        }
        setNewData(mListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {

        final View convertView = helper.getConvertView();
        final TextView tv_course_name = helper.getView(R.id.tv_course_name);
        helper.setText(R.id.tv_course_name,item.getString("subject"))
                .setText(R.id.tv_consume_price,"¥"+item.getString("total_fee"))
                .setText(R.id.tv_course_time,item.getString("endtime"));

        // item height depends on how many lines the course name takes
        tv_course_name.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the TextView has been laid out, since its line count is not known
                // before then; a subject that wraps to two or more lines gets a 99dp row,
                // otherwise 73dp.
                int lineCount = tv_course_name.getLineCount();
                ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                if (lineCount >= 2){
                    layoutParams.height = AppUtil.dip2px(99);
                }else {
                    layoutParams.height = AppUtil.dip2px(73);
                }
                convertView.setLayoutParams(layoutParams);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped until setOnItemClickListener has been called.
                if (mListener != null){
                    mListener.onClick(item);
                }
            }
        });
        int layoutPosition = helper.getLayoutPosition();
        PrintLog.e(TAG, "layoutPosition=:" + layoutPosition);
        PrintLog.e(TAG, "mListBeans=:" + mListBeans.size());
        // With 5 rows, the line is hidden only at layout position 4; every other row sets it
        // visible again, which a recycled view needs.
        if (layoutPosition == mListBeans.size()-1){
            helper.getView(R.id.item_report_line).setVisibility(View.GONE);
            PrintLog.e(TAG, "1111111111111");
        }else {
            helper.getView(R.id.item_report_line).setVisibility(View.VISIBLE);
            PrintLog.e(TAG, "2222222222222");
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
            mListener = listener;
    }

    public interface OnItemClickListener{
        void onClick(EntityBean bean);
    }

}
