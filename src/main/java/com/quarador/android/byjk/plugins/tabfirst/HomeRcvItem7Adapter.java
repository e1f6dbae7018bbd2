/*
 * Binds recommended-course rows and launches course screens directly on click. refreshData copies
 * the EntityBean array into the adapter's own list and hands it to the base adapter. convert takes
 * each row's bean from that list at layout position minus one, and fills a rounded-corner image,
 * the name, and a duration formatted by TimeHelper. The click handler picks the detail activity
 * from the coursenum field and logs a position-based analytics event.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.course.coursedetail.CourseDetailActivity2;
import com.quarador.android.byjk.plugins.tabsecond.trainplan.TrainPlanDetailActivity;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.common.glide.RoundCornersTransformation;
import com.quarador.common.utils.AppUtil;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRcvItem7Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private List<EntityBean> mListBeans = new ArrayList<>();
    private OnItem7ClickListener mItem2ClickListener;

    public HomeRcvItem7Adapter() {
        super(R.layout.item_homercv7, null);

    }

    /**
     * A null array is ignored and the current rows stay.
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

    interface OnItem7ClickListener {
        void onClick(String courseId, String coursePrice);
    }

    public void setOnItem7ClickListener(OnItem7ClickListener listener) {
        mItem2ClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityBean item) {
        int position = helper.getLayoutPosition();
        TextView tv_name = (TextView) helper.getView(R.id.item_homercv7_name_tv);
        TextView tv_time = (TextView) helper.getView(R.id.item_homercv7_time_tv);
        ImageView iv = (ImageView) helper.getView(R.id.item_homercv7_iv);
        RelativeLayout rl = (RelativeLayout) helper.getView(R.id.item_homercv7_rl);

        // The bean index is one less than the layout position, so layout position 1 reads the
        // list's first entry. This relies on rows starting at layout position 1, because position
        // 0 would index -1 and throw.
        final EntityBean entityBean = mListBeans.get(position -1);
        // The image comes from the realpic field, not picpath as in the other home adapters.
        final String picpath = entityBean.getString("realpic");
        final String name = entityBean.getString("name");
        final String time = entityBean.getString("grouptime");
        final String courseid = entityBean.getString("courseid");
        final String realprice = entityBean.getString("realprice");
        final String coursenum = entityBean.getString("coursenum");
        final String originprice = entityBean.getString("originprice");


        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(4), RoundCornersTransformation.CornerType.ALL);
        Glide.with(mContext).load(picpath).placeholder(R.drawable.by_home_tuijian).bitmapTransform(transformation).into(iv);
        tv_name.setText(name);
        tv_time.setText(TimeHelper.formateTime(time));
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //2是面授计划班
                if ("2".equals(coursenum)) {
                    Intent intent = new Intent(mContext, TrainPlanDetailActivity.class);
                    intent.putExtra("courseid",courseid);
                    intent.putExtra("courseprice",realprice);
                    intent.putExtra("courseoriginprice",originprice);
                    mContext.startActivity(intent);
                }else {
                    // The course detail screen receives the price under the key course_price, a
                    // different key from courseprice above, and gets no original price.
                    Intent intent = new Intent(mContext, CourseDetailActivity2.class);
                    intent.putExtra("courseid", courseid);
                    intent.putExtra("course_price", realprice);
                    mContext.startActivity(intent);
                }
                // Logged for both branches after the activity starts; the position is made
                // one-based, so layout position 1 logs freecourse_recommend2.
                UmengStatisticsUtil.onEvent("freecourse_recommend" + (helper.getLayoutPosition() + 1));
            }
        });
    }
}
