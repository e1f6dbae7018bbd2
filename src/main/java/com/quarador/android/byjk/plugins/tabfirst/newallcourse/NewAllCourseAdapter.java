/*
 * Binds course entity beans into list rows showing image, duration, title, price, deadline and
 * enrolled count, and forwards a row click with the course's ids and prices to a listener. setData
 * either replaces or appends to the adapter's own list and hands that list to the base adapter
 * through setNewData. convert reads each row back from the same list by adapter position minus
 * one, which assumes exactly one header row ahead of the data.
 */
package com.quarador.android.byjk.plugins.tabfirst.newallcourse;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.glide.RoundCornersTransformation;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程界面展示数据的adapter
 */

public class NewAllCourseAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Backing list shared by setData and convert; the same instance is passed to setNewData each
     * time.
     */
    private List<EntityBean> mBeanList = new ArrayList<>();
    private onItemAllCourseClickListener mListener;

    public NewAllCourseAdapter() {
        super(R.layout.item_new_all_course);

    }

    /**
     * With loadMore false the list is cleared and refilled, so a null array leaves it empty; with
     * loadMore true the beans are appended, and a null array adds nothing.
     */
    public void setData(EntityBean[] beans, boolean loadMore) {
        if (loadMore) {//是否是加载更多
            List<EntityBean> list = new ArrayList<>();
            if (beans != null) {
                for (int i = 0; i < beans.length; i++) {
                    EntityBean bean = beans[i];
                    list.add(bean);
                }
            }
            mBeanList.addAll(list);
        } else {
            mBeanList.clear();
            if (beans != null) {
                for (int i = 0; i < beans.length; i++) {
                    EntityBean bean = beans[i];
                    mBeanList.add(bean);
                }
            }
        }
        setNewData(mBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        final View convertView = helper.getConvertView();
        int adapterPosition = helper.getAdapterPosition();
        // Position 0 is the header view, so data row n sits at adapter position n + 1.
        final EntityBean entityBean = mBeanList.get(adapterPosition - 1);//adapterPosition:当前条目的位置，
        ImageView ivCourse = (ImageView) convertView.findViewById(R.id.iv_course);//课程图
        String cdn_android = entityBean.getString("cdn_android");
        // Rounds all four corners with a 2dp radius converted to pixels.
        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(2.0F), RoundCornersTransformation.CornerType.ALL);
        Glide.with(mContext).load(cdn_android)
                .placeholder(R.drawable.img_class_loading_recent)
                .bitmapTransform(transformation) //设置圆角数值
                .into(ivCourse);
        //课程图完成
        //课程时长
        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        String grouptime = entityBean.getString("grouptime");
        // grouptime is read as whole minutes: 45 shows 45分钟, 120 shows 2小时, 135 gives hours 2 and
        // minute 15 and shows 2小时15分钟.
        if (!TextUtils.isEmpty(grouptime)) {
            int time = Integer.parseInt(grouptime);
            if (time < 60) {
                tvTime.setText(time + "分钟");
            } else {
                int hours = (int) Math.floor(time / 60);
                int minute = time % 60;
                if (minute == 0) {
                    tvTime.setText(hours + "小时");
                } else {
                    tvTime.setText(hours + "小时" + minute + "分钟");
                }
            }

        } else {
            tvTime.setText("");
        }
        //课程时长完成
        //课程标题
        helper.setText(R.id.tv_title, entityBean.getString("trainname"));
        //课程标题完成
        //课程价格
        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        TextView tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
        final String realprice = entityBean.getString("realprice");
        final String groupfee = entityBean.getString("groupfee");
        // Equal real and list prices hide the old-price view, and a real price of "0.00" then
        // shows 免费 instead of an amount; differing prices show both, each formatted with a ¥
        // prefix.
        if (!TextUtils.isEmpty(realprice)) {
            if (realprice.equals(groupfee)) {
                tvOldPrice.setVisibility(View.GONE);
                if ("0.00".equals(realprice)){
                    tvPrice.setText("免费");
                }else {
                    tvPrice.setText("¥" + AppUtil.formatPrice(realprice));
                }
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("¥" + AppUtil.formatPrice(realprice));
                tvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
            }
        }
        //课程价格完成
        //课程活动截至时间
        String signupendtime = entityBean.getString("signupendtime");
        TextView tv_deadline = (TextView) convertView.findViewById(R.id.tv_deadline);
        if (!TextUtils.isEmpty(signupendtime) && !"".equals(signupendtime)) {
            tv_deadline.setText("活动截至" + signupendtime);
        } else {
            tv_deadline.setText("");
        }
        //活动截至时间完成
        //课程报名人数
        TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
        String coursenumber = entityBean.getString("coursenumber");
        if (!TextUtils.isEmpty(coursenumber)) {
            // Counts of 9999 and above are shown as the fixed text 9999+.
            if (Integer.parseInt(coursenumber) >= 9999) {
                tvNumber.setText("9999+人已开通");

            } else {
                tvNumber.setText(coursenumber + "人已开通");
            }
        } else {
            tvNumber.setText("");
        }

        //课程报名人数完成
        final String courseid = entityBean.getString("groupid");
        final String coursenum = entityBean.getString("coursenum");


        // The click listener is set again on each bind so a recycled row reports the bean it
        // currently shows; the final locals capture this row's values.
        convertView.setOnClickListener(new View.OnClickListener() {             //每个item内部的控件的点击事件（设置item的点击事件）
            @Override
            public void onClick(View v) {
                if (mListener != null) {

                    mListener.onItemClickListener(coursenum, courseid, realprice, groupfee);
                }

            }
        });
    }

    /**
     * Only one listener is held; with null, clicks are not forwarded.
     */
    public void setOnItemAllCourseClickListener(onItemAllCourseClickListener listener) {
        mListener = listener;
    }

    /**
     * Implemented by the fragment to open a detail screen per course type.
     */
    interface onItemAllCourseClickListener {
        void onItemClickListener(String coursenum, String courseid, String realprice, String groupfee);
    }
}
