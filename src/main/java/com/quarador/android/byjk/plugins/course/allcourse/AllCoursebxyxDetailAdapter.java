/*
 * Renders course rows in a multi-type list. Type 1 rows keep their default layout untouched, while
 * any other type is bound as a child course with image, name, price and time. A copy of the items
 * is kept in mCourseDefaultItemList so that convert can find the last data row and hide its
 * divider. A row tap passes the course id, prices and course number to an
 * OnDetailItemClickListener set by the caller.
 */
package com.quarador.android.byjk.plugins.course.allcourse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.AllCourseChildBean;
import com.quarador.android.byjk.model.CourseDefaultItem;
import com.quarador.android.byjk.utils.TimeHelper;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class AllCoursebxyxDetailAdapter extends BaseMultiItemQuickAdapter<CourseDefaultItem, BaseViewHolder> {
    private List<CourseDefaultItem> mCourseDefaultItemList = new ArrayList<>();
    private OnDetailItemClickListener mListener;

    public void setData(List<CourseDefaultItem> courseDefaultItem){
        mCourseDefaultItemList.clear();
        mCourseDefaultItemList.addAll(courseDefaultItem);
        // setNewData gets its own ArrayList, so the adapter's list and mCourseDefaultItemList are
        // never the same object.
        setNewData(new ArrayList<>(courseDefaultItem));
    }

    public AllCoursebxyxDetailAdapter(List<CourseDefaultItem> data) {
        super(data);
        // Each item's getItemType picks the layout: 1 for the default course item, 2 for the child
        // course item.
        addItemType(1, R.layout.by_default_course_item);
        addItemType(2, R.layout.item_allcourse_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDefaultItem courseDefaultItem) {
        // Rows of type 1 are shown exactly as inflated; only the other types are filled in.
        if(1 != courseDefaultItem.getItemType()){
            final View convertView = helper.getConvertView();
            final AllCourseChildBean childBean = courseDefaultItem.getCourseChildBean();
            ImageView iv = helper.getView(R.id.item_allcourse_iv);
            String realpic = childBean.getRealpic();
            // The img03 drawable is shown until Glide finishes loading realpic.
            Glide.with(mContext).load(realpic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(iv);
            String name = childBean.getName();
            helper.setText(R.id.item_allcourse_tv1,name);
            final TextView tv_title = helper.getView(R.id.item_allcourse_tv1);
            //根据tv的行数来给item赋值不同的height
            tv_title.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after the title has been laid out, when its line count is known.
                    // Titles of two or more lines get a 120dp row, others 108dp. The height is set
                    // on every bind because rows are recycled between items.
                    int lineCount = tv_title.getLineCount();
                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    if(lineCount >= 2){
                        layoutParams.height = AppUtil.dip2px(120);
                    }else{
                        layoutParams.height = AppUtil.dip2px(108);
                    }
                    convertView.setLayoutParams(layoutParams);
                }
            });


            String realprice = childBean.getRealprice();
            // Only the exact strings "0.00" and "0" show the free label. Any other value, such as
            // "0.0", is passed to formatPrice behind a yuan sign.
            if("0.00".equals(realprice) || "0".equals(realprice)){
                helper.setText(R.id.item_allcourse_money,"免费");
            }else{
                helper.setText(R.id.item_allcourse_money,"￥ "+AppUtil.formatPrice(realprice));
            }
            String grouptime = childBean.getGrouptime();
            grouptime = TimeHelper.formateTime(grouptime);
            helper.setText(R.id.item_allcourse_time,grouptime);
            //点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The values are read from the childBean captured when this row was bound, so
                    // they match the course the row shows.
                    if (mListener != null) {
                        String courseid = childBean.getCourseid();
                        String realprice = childBean.getRealprice();
                        String originprice = childBean.getOriginprice();
                        String coursenum = childBean.getCoursenum();
                        mListener.onClick(courseid,realprice,originprice,coursenum);
                    }

                }
            });
            //分隔线的显示和隐藏
            int layoutPosition = helper.getLayoutPosition();
            // Layout position counts header rows before the data. With one such row and 5 items, the
            // last item sits at 5; with none it sits at 4. Its divider is hidden.
            if(layoutPosition == mCourseDefaultItemList.size() - 1 + getHeaderLayoutCount()){
                helper.getView(R.id.item_allcourse_divider).setVisibility(View.GONE);
            }else{
                helper.getView(R.id.item_allcourse_divider).setVisibility(View.VISIBLE);
            }
        }
    }
    public void setOnDetailItemClickListener(OnDetailItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The interface is package-private, so only classes in this package can implement it.
     */
    interface OnDetailItemClickListener {
        void onClick(String courseid,String realprice,String originprice,String coursenum);
    }
}
