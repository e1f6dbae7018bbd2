/*
 * Single-layout list adapter that binds EntityBean rows to item_free_listen. Each row shows a
 * display name and total training time taken from the curnode of the JSON "course" string it
 * holds. refreshData copies a non-null array into the adapter's own list and shows it with
 * setNewData; a null array leaves the current rows in place.
 */
package com.quarador.android.byjk.plugins.course.freecourselisten;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.healthrisk.bean.RiskCourseBean;

import java.util.ArrayList;
import java.util.List;

public class CourseFreeListenAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private CourseFreeListenAdapter.OnItemClickListener mListener;
    private List<EntityBean> mListBeans = new ArrayList<>();

    public CourseFreeListenAdapter() {
        super(R.layout.item_free_listen);
    }


    /**
     * Clears and refills the same list instance, so earlier contents are replaced, not appended
     * to.
     */
    public void refreshData(EntityBean[] beans) {
        if (beans != null) {
            mListBeans.clear();
            for (EntityBean bean : beans) {
                mListBeans.add(bean);
            }
            setNewData(mListBeans);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {

        View convertView = helper.getConvertView();
        final EntityBean typeBean = item;
        Gson gson = new Gson();
        TextView item_tv1 = (TextView) convertView.findViewById(R.id.item_tv1);
        TextView item_tv2 = (TextView) convertView.findViewById(R.id.item_tv2);
        TextView item_tv3 = (TextView) convertView.findViewById(R.id.item_tv3);
        TextView tv_time = (TextView) convertView.findViewById(R.id.tv_time);//视频时长

        // The JSON is parsed again on every bind. The duration is turned into text as is, then the
        // minute suffix 分钟 is appended.
        String course = typeBean.getString("course");
        RiskCourseBean riskCourseBean = gson.fromJson(course, RiskCourseBean.class);//本地bean接收

        String dispname = riskCourseBean.getCurnode().dispname;
        String totaltraintime = riskCourseBean.getCurnode().totaltraintime+"";

        item_tv2.setText(dispname);//目录名字
        tv_time.setText(totaltraintime+"分钟");//课程播放时长

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    public interface OnItemClickListener {
        void onClick(EntityBean classData);
    }

    public void setOnItemClickListener(CourseFreeListenAdapter.OnItemClickListener listener) {
        mListener = listener;
    }
}
