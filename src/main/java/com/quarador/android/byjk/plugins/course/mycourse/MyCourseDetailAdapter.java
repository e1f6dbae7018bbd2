/*
 * Renders a course list with two item types. Type 1 rows use by_default_course_item and get no
 * data. Type 2 rows show an image, title, expiry date, takedown badge and pass status. The
 * fragment starts the adapter with placeholders and swaps in real data through refreshData. A
 * click on a real row passes its AllCourseChildBean to the OnItemClickListener.
 */
package com.quarador.android.byjk.plugins.course.mycourse;

import android.graphics.Color;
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
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourseDetailAdapter extends BaseMultiItemQuickAdapter<CourseDefaultItem, BaseViewHolder> {
    private OnItemClickListener mListener;
    /**
     * A separate copy of the current items, used in convert only to find the last position for the
     * divider.
     */
    private List<CourseDefaultItem> mCourseDefaultItemList = new ArrayList<>();

    public MyCourseDetailAdapter(List<CourseDefaultItem> data) {
        super(data);
        // These type numbers must match the values CourseDefaultItem.getItemType returns; 1 marks
        // a placeholder and 2 a real course.
        addItemType(1, R.layout.by_default_course_item);
        addItemType(2, R.layout.item_training_management_my);
    }

    public void refreshData(List<CourseDefaultItem> childBeanList) {
        mCourseDefaultItemList.clear();
        mCourseDefaultItemList.addAll(childBeanList);
        // The adapter shows childBeanList itself, while mCourseDefaultItemList holds a copy of the
        // same items.
        setNewData(childBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDefaultItem courseDefaultItem) {
        // 占位条目(类型1)不绑定数据
        if (1 != courseDefaultItem.getItemType()) {
                final AllCourseChildBean item = courseDefaultItem.getCourseChildBean();
                final View convertView = helper.getConvertView();
                final ImageView imageView = (ImageView) helper.getView(R.id.item_train_my_iv);
                //加载图片 realpic 课程图片
                String realpic = item.getRealpic();
                Glide.with(mContext)
                        .load(realpic)
                        .placeholder(mContext.getResources().getDrawable(R.drawable.img03))
                        .crossFade()
                        .into(imageView);
                // Clears Glide's memory cache on every real-row bind, right after the image
                // request is made.
                Glide.get(mContext).clearMemory();
                //课程名称
                String name = item.getName();

                final TextView tvTitle = (TextView) helper.getView(R.id.item_train_my_tv1);
                if (name == null) {
                    name = "";
                }
                tvTitle.setText(name);
                // The line count is known only after the TextView has laid out, so the height is
                // set in a posted Runnable. Two or more lines give 126dp and a single line gives
                // 108dp.
                tvTitle.post(new Runnable() {
                    @Override
                    public void run() {
                        int lineCount = tvTitle.getLineCount();
                        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                        if (lineCount >= 2) {
                            layoutParams.height = AppUtil.dip2px(126);
                        } else {
                            layoutParams.height = AppUtil.dip2px(108);
                        }
                        convertView.setLayoutParams(layoutParams);

                    }
                });
                //有效期,只显示日期部分
                String expiretime = item.getExpiretime();
                TextView tvDate = (TextView) helper.getView(R.id.item_train_my_tv2);
                // Keeps only the first 10 characters, so a value like "YYYY-MM-DD hh:mm:ss" shows
                // as "YYYY-MM-DD". Null or empty shows nothing, and a non-empty value shorter than
                // 10 characters makes substring throw StringIndexOutOfBoundsException.
                tvDate.setText(expiretime == null || expiretime.equals("") ? "" : "有效期至 " + expiretime.substring(0, 10));

                String coursestate = item.getCoursestate();
                TextView tvHdjs = (TextView) helper.getView(R.id.item_train_my_status_hdjs);
                // The badge shows only for state "2". Null or any other value hides it, which also
                // resets a recycled row that showed it before.
                if ("2".equals(coursestate)){
                    tvHdjs.setVisibility(View.VISIBLE);
                }else {
                    tvHdjs.setVisibility(View.GONE);
                }
                //课程状态
                boolean ispass = item.ispass();
                TextView tvstatus = (TextView) helper.getView(R.id.item_train_my_status_tv);
                // A passed course shows grey "已通过", an unpassed one orange "未通过".
                helper.setText(R.id.item_train_my_status_tv, ispass ? "已通过" : "未通过");
                tvstatus.setTextColor(ispass ?
                        Color.parseColor("#D8D8D8") : Color.parseColor("#FBA140"));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, clicking a row does nothing.
                        if (mListener != null) {
                            mListener.onClick(item);
                        }
                    }
                });

                //最后一条不显示分割线
                int layoutPosition = helper.getLayoutPosition();
                // Compares the row's layout position with the last index. With 5 items, only
                // position 4 hides the divider, and every other row shows it again after
                // recycling.
                if (layoutPosition == mCourseDefaultItemList.size() - 1) {
                    helper.getView(R.id.item_train_my_divider2).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.item_train_my_divider2).setVisibility(View.VISIBLE);
                }
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(AllCourseChildBean item);
    }
}
