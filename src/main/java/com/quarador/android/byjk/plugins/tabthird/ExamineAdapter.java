/*
 * Binds exam entries to list rows and opens the exam detail page when a row is tapped. refreshData
 * copies an array of EntityBean records into the adapter. For each row, convert reads the string
 * fields and maps "olexamstate" to a status label and a background; only state "6" shows the
 * start-time row. The record's "examid" is passed to ExamineDetailActivity on click.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabthird.ExamineDetail.ExamineDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class ExamineAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * The same list instance is cleared and refilled on every refresh and handed to setNewData, so
     * the adapter keeps working on this list.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();
    private OnItemClickListener mListener;

    public ExamineAdapter() {
        super(R.layout.item_study_examination);
    }

    /**
     * A null array is ignored and the current rows stay; an empty array clears the list.
     */
    public void refreshData(EntityBean[] data) {
        if (data != null) {
            mListBeans.clear();
            for (EntityBean bean : data) {
                mListBeans.add(bean);
            }
            this.setNewData(mListBeans);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {

        int position = helper.getLayoutPosition();
        View convertView = helper.getConvertView();
        TextView exam_name_tv = (TextView) convertView.findViewById(R.id.exam_name_tv);
        TextView exam_state_tv = (TextView) convertView.findViewById(R.id.exam_state_tv);
        TextView exam_subject_tv = (TextView) convertView.findViewById(R.id.exam_subject_tv);
        TextView exam_time_tv = (TextView) convertView.findViewById(R.id.exam_time_tv);
        TextView exam_mark_tv = (TextView) convertView.findViewById(R.id.exam_mark_tv);
        LinearLayout ll_start_time = (LinearLayout) convertView.findViewById(R.id.ll_start_time);
        TextView start_time_tv = (TextView) convertView.findViewById(R.id.exam_start_time_tv);
        if (item != null) {
            String state = item.getString("olexamstate");
            exam_name_tv.setText(item.getString("examtypename"));
            exam_subject_tv.setText(item.getString("examsubjectname"));
            exam_time_tv.setText(item.getString("examsigntime"));
            exam_mark_tv.setText(item.getString("markedwords"));
            // Rows are recycled, so the start-time row is hidden on every bind and shown again
            // only for state "6".
            ll_start_time.setVisibility(View.GONE);
            // States "1" and "2" share a label and blue background, and so do "3" and "4"; for any
            // value not listed, the status view keeps whatever a recycled row last showed.
            if ("1".equals(state)) {
                exam_state_tv.setText("待考试");
                exam_state_tv.setBackgroundResource(R.drawable.bg_examine_left_blue_shape);
            } else if ("2".equals(state)) {
                exam_state_tv.setText("待考试");
                exam_state_tv.setBackgroundResource(R.drawable.bg_examine_left_blue_shape);
            } else if ("3".equals(state)) {
                exam_state_tv.setText("已考试");
                exam_state_tv.setBackgroundResource(R.drawable.bg_examine_left_yellow_shape);
            } else if ("4".equals(state)) {
                exam_state_tv.setText("已考试");
                exam_state_tv.setBackgroundResource(R.drawable.bg_examine_left_yellow_shape);
            } else if ("6".equals(state)) {
                exam_state_tv.setText("备考中");
                exam_state_tv.setBackgroundResource(R.drawable.bg_examine_left_green_shape);
                ll_start_time.setVisibility(View.VISIBLE);
                start_time_tv.setText(item.getString("examwaitendtime"));
                exam_time_tv.setText(item.getString("signuptime"));
            } else if ("7".equals(state)) {
                exam_state_tv.setText("考试已取消");
                exam_state_tv.setBackgroundResource(R.drawable.bg_examine_left_red_shape);
            }
        }

        // Made final so the click listener can capture it; each bind installs a new listener
        // holding this row's id.
        final String examid = item.getString("examid");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExamineDetailActivity.class).putExtra("examdetailid", examid));
            }
        });
    }
}
