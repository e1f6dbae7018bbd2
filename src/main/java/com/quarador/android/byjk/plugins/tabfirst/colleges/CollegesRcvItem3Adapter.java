/*
 * Turns an array of EntityBean records into course rows with the same flow as the item-2 adapter.
 * setData copies the array into mBeanList, and convert reads each bean back by adapter position to
 * fill a rounded cover image, duration, title, prices, deadline and enrolment count. A row click
 * sends coursenum, address, realprice and groupfee to the listener from setOnItem3ClickListener.
 * Unlike that adapter, the old-price text is always set, and its visibility depends only on
 * whether realprice and groupfee match.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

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

public class CollegesRcvItem3Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {



    private List<EntityBean> mBeanList = new ArrayList<>();
    private OnItem3ClickListener mListener;

    public CollegesRcvItem3Adapter() {
        super(R.layout.item_homercv_13);

    }

    /**
     * A null array is ignored; an empty one clears all rows.
     */
    public void setData(EntityBean[] entityBeen) {
        if (null != entityBeen) {
            mBeanList.clear();
            for (EntityBean entityBean : entityBeen) {
                mBeanList.add(entityBean);
            }
            setNewData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int position = helper.getAdapterPosition();
        // The bean is looked up by adapter position instead of using item, so mBeanList must match
        // the adapter's rows.
        EntityBean entityBean = mBeanList.get(position);

        View convertView = helper.getConvertView();
        ImageView ivCourse = convertView.findViewById(R.id.iv_course);
        String cdn_android = entityBean.getString("cdn_android");
        // The corner radius is 2dp converted to pixels and applies to all four corners; a new
        // transformation is built on every bind.
        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(2), RoundCornersTransformation.CornerType.ALL);
        Glide.with(mContext).load(cdn_android).placeholder(R.drawable.img_class_loading_recent).bitmapTransform(transformation).into(ivCourse);
        TextView tvTime = convertView.findViewById(R.id.tv_time);
        String grouptime = entityBean.getString("grouptime");
        //时间处理
        if (!TextUtils.isEmpty(grouptime)) {
            int time = Integer.parseInt(grouptime);
            if (time < 60) {
                tvTime.setText(time + "分钟");
            } else {
                // Minutes are split by integer division, so 90 gives "1小时30分钟" and 60 gives "1小时";
                // a grouptime that is not an integer makes parseInt throw.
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

        helper.setText(R.id.tv_title, entityBean.getString("distext"));

        TextView tvPrice = convertView.findViewById(R.id.tv_price);
        TextView tvOldPrice = convertView.findViewById(R.id.tv_old_price);

        final String realprice = entityBean.getString("realprice");
        final String groupfee = entityBean.getString("groupfee");

        if (!TextUtils.isEmpty(realprice)) {
            // Only the exact string "0.00" is treated as free. This branch also sets tvOldPrice's
            // text to the group fee.
            if ("0.00".equals(realprice)) {
                tvPrice.setText("免费");
                tvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
            } else {
                tvPrice.setText("¥" + AppUtil.formatPrice(realprice));
                tvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
            }
            // This check runs for the free case too, so realprice "0.00" with groupfee "99.00"
            // shows 免费 beside a visible old price; equal strings hide the old price, and the match
            // is by text, not by amount.
            if (realprice.equals(groupfee)) {
                tvOldPrice.setVisibility(View.GONE);
            } else {
                tvOldPrice.setVisibility(View.VISIBLE);
            }
        }
        String signupendtime = entityBean.getString("signupendtime");
        if (!TextUtils.isEmpty(signupendtime)) {
            helper.setText(R.id.tv_deadline, "活动截至" + signupendtime);
            convertView.findViewById(R.id.tv_deadline).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE still reserves the deadline's space in the row.
            convertView.findViewById(R.id.tv_deadline).setVisibility(View.INVISIBLE);
        }
        //设置人数
        TextView tvNumber = convertView.findViewById(R.id.tv_number);

        String coursenumber = entityBean.getString("coursenumber");
        if (coursenumber != null && !TextUtils.isEmpty(coursenumber)) {
            // Counts of 9999 and up show as "9999+人已开通"; smaller counts show the number as given.
            if (Integer.parseInt(coursenumber) >= 9999) {
                tvNumber.setText("9999+人已开通");
            } else {
                tvNumber.setText(coursenumber + "人已开通");
            }
        } else {
            tvNumber.setText("");
        }

        final String coursenum = entityBean.getString("coursenum");
        // courseid is read from the bean's "address" field.
        final String courseid = entityBean.getString("address");

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null){
                    mListener.onClick(coursenum, courseid, realprice, groupfee);
                }
            }
        });
    }

    //定义接口
    public interface OnItem3ClickListener{
        /**
         * Gets the clicked row's raw strings, captured when the row was bound.
         */
        void onClick(String coursenum, String courseid, String realprice, String groupfee);
    }

    public void setOnItem3ClickListener(OnItem3ClickListener listener){
        mListener = listener;
    }


}
