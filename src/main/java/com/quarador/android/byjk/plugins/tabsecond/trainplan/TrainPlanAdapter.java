/*
 * Binds a multi-type course list for the training plan screen. Two item types are registered with
 * separate layouts. convert fills rows only when their type is not 1, reading picture, name,
 * prices, deadline and group time from the item's course bean. Taps on those rows go to the single
 * listener set through setOnItemClickListener. setData keeps its own copy of the list, used to
 * find the last row, beside the list given to the base adapter.
 */
package com.quarador.android.byjk.plugins.tabsecond.trainplan;

import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

public class TrainPlanAdapter extends BaseMultiItemQuickAdapter<CourseDefaultItem, BaseViewHolder> {


    private OnItemClickListener mListener;
    List<EntityBean> mBeanlist = new ArrayList<>();
    /**
     * This copy is filled only by setData, not by the constructor, and its size locates the last
     * row for the divider check in convert.
     */
    private List<CourseDefaultItem> mCourseDefaultItemList;

    /**
     * Type 1 uses the default course layout and type 2 the plan item layout; each item's
     * getItemType picks between them.
     */
    public TrainPlanAdapter(List<CourseDefaultItem> data) {
        super(data);
        mCourseDefaultItemList = new ArrayList<>();
        addItemType(1, R.layout.by_default_course_item);
        addItemType(2, R.layout.item_train_plan_main);
    }

    /**
     * The items are copied into mCourseDefaultItemList before the same list goes to setNewData, so
     * the last-row check in convert uses the new count.
     */
    public void setData(List<CourseDefaultItem> courseDefaultItem) {
        mCourseDefaultItemList.clear();
        mCourseDefaultItemList.addAll(courseDefaultItem);
        setNewData(courseDefaultItem);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDefaultItem courseDefaultItem) {

        // These views are looked up before the type check, so type 1 rows fetch them but never
        // fill them.
        ImageView mIv = helper.getView(R.id.item_train_plan_iv);
        TextView mTv1 = helper.getView(R.id.item_train_plan_tv1);
        TextView mTv2 = helper.getView(R.id.item_train_plan_tv2);
        TextView mTv3 = helper.getView(R.id.item_train_plan_tv3);
        TextView mTv4 = helper.getView(R.id.item_train_plan_tv4);
        TextView mTv5 = helper.getView(R.id.item_train_plan_tv5);
        TextView mTv6 = helper.getView(R.id.item_train_plan_tv6);


        // Every type other than 1 gets course data; type 1 rows get no binding in this method.
        if (1 != courseDefaultItem.getItemType()) {//COURSE
            View convertView = helper.getConvertView();
            final AllCourseChildBean childBean = courseDefaultItem.getCourseChildBean();

            String realpic = childBean.getRealpic();

            // Glide shows the img03 drawable while realpic loads, then cross-fades to the loaded
            // picture.
            Glide.with(mContext)
                    .load(realpic)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.img03))
                    .crossFade()
                    .into(mIv);
            String name = childBean.getName();
            mTv1.setText(name);

            TextView tv1 = helper.getView(R.id.item_allcourse_tv1);
            String realprice = childBean.getRealprice();//实际价格
            String originprice = childBean.getOriginprice();//原价格
            String endtime = childBean.getEndtime();

            // Prices are compared as strings, giving three cases. "0.00" hides tv2, tv5 and tv3
            // and shows a fixed label. Equal prices, for example "9.90" and "9.90", show only
            // "¥9.90". Different prices show the real price, the struck-through original and the
            // deadline. Because the comparison is textual, "9.9" and "9.90" count as different.
            if ("0.00".equals(realprice)) {
                mTv2.setVisibility(View.GONE);
                mTv5.setVisibility(View.GONE);
                mTv3.setVisibility(View.GONE);
                mTv6.setText("免费");
            } else {
                if (realprice.equals(originprice)) {
                    mTv2.setVisibility(View.GONE);
                    mTv5.setVisibility(View.GONE);
                    mTv3.setVisibility(View.GONE);
                    mTv6.setText("¥" + realprice);
                } else {
                    mTv2.setVisibility(View.VISIBLE);
                    mTv5.setVisibility(View.VISIBLE);
                    mTv3.setVisibility(View.VISIBLE);
                    mTv6.setText("¥" + realprice);
                    mTv3.setText("(原价¥" + originprice + ")");
                    //给划横线
                    mTv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Only the first 11 characters of endtime, indices 0 through 10, are shown as
                    // the deadline.
                    String endtimeStr = endtime.substring(0, 11);
                    mTv5.setVisibility(View.VISIBLE);
                    // Each &#160 renders as a non-breaking space, and the deadline text is drawn
                    // grey.
                    mTv5.setText(Html.fromHtml("活动截止时间&#160&#160<font color='#999999'>" + endtimeStr + "</font>"));
                }
            }

            String grouptime = childBean.getGrouptime();
            grouptime = TimeHelper.formateTime(grouptime);
            mTv4.setText(grouptime);
            // mListener is checked when the row is tapped, not when it is bound, so a listener set
            // after binding still receives taps. The values come from the bean captured for this
            // row.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        //点击item
                        String courseid = childBean.getCourseid();
                        String realprice = childBean.getRealprice();
                        String originprice = childBean.getOriginprice();
                        mListener.onClick(courseid, realprice, originprice);
                    }
                }
            });

            // For example, with 5 items and 1 header, the last row's layout position is 5 - 1 + 1
            // = 5.
            int layoutPosition = helper.getLayoutPosition();

            // The divider is hidden on the last item. Layout positions count header rows, so the
            // header count is added to its index.
            if (layoutPosition == mCourseDefaultItemList.size() - 1 + getHeaderLayoutCount()) {
                helper.getView(R.id.item_train_plan_divider2).setVisibility(View.GONE);
            } else {
                // The divider is made visible again explicitly because a recycled view may still
                // hold the hidden state from an earlier last row.
                helper.getView(R.id.item_train_plan_divider2).setVisibility(View.VISIBLE);
            }
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the tapped row's course id, real price and original price, all as strings.
     */
    public interface OnItemClickListener {
        void onClick(String courseid, String realprice, String originprice);
    }
}
