/*
 * Fills the learning-course list using the item_study_learn layout: refreshData copies the array
 * into mListBeans and hands that list to the base adapter. convert shows each course's picture,
 * name, progress and total time. Tapping a row opens one of two detail screens, chosen by the
 * course's "coursenum" field.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyRcvLearnAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    // 数据集合
    private List<EntityBean> mListBeans = new ArrayList<>();


    public StudyRcvLearnAdapter() {
        super(R.layout.item_study_learn);

    }

    /**
     * A null array leaves the list unchanged; an empty one clears it.
     */
    public void refreshData(EntityBean[] typeBeans) {

        if (typeBeans != null) {
            mListBeans.clear();
            int count = typeBeans.length;

            for (int i = 0; i < count; ++i) {
                EntityBean bean = typeBeans[i];
                this.mListBeans.add(bean);
            }

            this.setNewData(mListBeans);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean typeBean2) {
        final View convertView = helper.getConvertView();

        //图片
        final ImageView item_iv = (ImageView) convertView.findViewById(R.id.iv_course);
        //标题
        TextView item_title_tv = (TextView) convertView.findViewById(R.id.tv_title);
        //进度
        TextView tv_record = (TextView) convertView.findViewById(R.id.tv_record);
        //时长
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);

        String realpic = typeBean2.getString("realpic");
        // groupid and coursenum are read once per bind and captured final, so the click listener
        // uses the values of the entity bound at that time.
        final String groupid = typeBean2.getString("groupid");
        final String coursenum = typeBean2.getString("coursenum");
        if (typeBean2 != null) {
            Glide.with(mContext).load(realpic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(item_iv);
            item_title_tv.setText(typeBean2.getString("groupname"));
            // With studytime "30" and grouptime "60" this reads "学习进度: 30/60"; a null field is
            // printed as the text "null".
            tv_record.setText("学习进度: " + typeBean2.getString("studytime") + "/" + typeBean2.getString("grouptime"));
            // tv_time repeats grouptime on its own, the same value used as the divisor in the
            // progress text.
            tv_time.setText(typeBean2.getString("grouptime"));
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only coursenum "2" leads to TrainPlanDetailActivity; any other value, null
                // included, leads to CourseDetailActivity2. Both pass groupid under "courseid".
                if ("2".equals(coursenum)) {
                    Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                    intent.putExtra("courseid", groupid);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, CourseDetailActivity2.class);
                    intent.putExtra("courseid", groupid);
                    mContext.startActivity(intent);
                }
            }
        });

    }

}
