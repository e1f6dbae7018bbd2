/*
 * Turns an array of EntityBean records into course rows in a RecyclerView list. setData copies the
 * array into mBeanList and hands that list to the adapter. convert reads each row's bean back out
 * of mBeanList by holder position and fills the image, duration, title, price, enrolment and
 * deadline views. A row click forwards four of the bean's strings to the listener from
 * setOnItem2ClickListener, which is read at click time, so it can be set before or after binding.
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
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class CollegesRcvItem2Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private List<EntityBean> mBeanList = new ArrayList<>();
    private OnItem2ClickListener mListener;

    public CollegesRcvItem2Adapter() {
        super(R.layout.item_homercv14);
    }

    /**
     * A null array is ignored and keeps the current rows; an empty array clears them.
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
        final int position = helper.getPosition();
        // The bean is taken from mBeanList at the holder's position rather than from item, so
        // mBeanList has to stay in step with the adapter's rows.
        EntityBean entityBean = mBeanList.get(position);

        View convertView = helper.getConvertView();
        ImageView ivCourse = convertView.findViewById(R.id.item14_iv_course);
        String cdn_android = entityBean.getString("cdn_android");
        Glide.with(mContext).load(cdn_android).placeholder(R.drawable.img_class_loading_recent).into(ivCourse);
        TextView item14TvTime = convertView.findViewById(R.id.item14_tv_time);
        String grouptime = entityBean.getString("grouptime");
        //时间处理
        if (!TextUtils.isEmpty(grouptime)) {
            // grouptime is a whole number of minutes and must parse as an int, since
            // Integer.parseInt throws on anything else.
            int time = Integer.parseInt(grouptime);
            if (time < 60) {
                item14TvTime.setText(time + "分钟");
            } else {
                // Integer division already drops the remainder, so 135 minutes gives 2 hours and
                // 15 minutes, shown as "2小时15分钟", while 120 gives just "2小时".
                int hours = (int) Math.floor(time / 60);
                int minute = time % 60;
                if (minute == 0) {
                    item14TvTime.setText(hours + "小时");
                } else {
                    item14TvTime.setText(hours + "小时" + minute + "分钟");
                }
            }
        } else {
            item14TvTime.setText("");
        }

        helper.setText(R.id.item14_tv_title, entityBean.getString("distext"));

        TextView item14TvPrice = convertView.findViewById(R.id.item14_tv_price);
        final TextView item14TvOldPrice = convertView.findViewById(R.id.item14_tv_old_price);

        final String realprice = entityBean.getString("realprice");
        final String groupfee = entityBean.getString("groupfee");
        // When realprice is empty, neither price view is changed.
        if (!TextUtils.isEmpty(realprice)) {
            // Only the exact text "0.00" counts as free; other spellings of zero fall through to
            // the string comparison below.
            if ("0.00".equals(realprice)){
                item14TvOldPrice.setVisibility(View.GONE);
                item14TvPrice.setText("免费");
            }else if (realprice.equals(groupfee)) {
                item14TvPrice.setText("¥" + AppUtil.formatPrice(realprice));
                item14TvOldPrice.setVisibility(View.GONE);
            } else {
                item14TvPrice.setText("¥" + AppUtil.formatPrice(realprice));
                item14TvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
                item14TvOldPrice.setVisibility(View.VISIBLE);
            }
        }
        //设置人数
        TextView tvNumber = convertView.findViewById(R.id.item14_tv_number);
        String coursenumber = entityBean.getString("coursenumber");
        if (!TextUtils.isEmpty(coursenumber)) {
            // Counts of 9999 or more are capped as "9999+"; like grouptime, the value must parse
            // as an int.
            if (Integer.parseInt(coursenumber) >= 9999) {
                tvNumber.setText("9999+人已开通");
            } else {
                tvNumber.setText(coursenumber + "人已开通");
            }
        } else {
            tvNumber.setText("");
        }


        String signupendtime = entityBean.getString("signupendtime");
        if (!TextUtils.isEmpty(signupendtime)) {
            helper.setText(R.id.item14_tv_deadline, "活动截至" + signupendtime);
            convertView.findViewById(R.id.item14_tv_deadline).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the deadline's space in the row, unlike GONE.
            convertView.findViewById(R.id.item14_tv_deadline).setVisibility(View.INVISIBLE);
        }
        // The value passed to the listener as courseid comes from the bean's "address" field.
        final String courseid = entityBean.getString("address");
        final String coursenum = entityBean.getString("coursenum");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(coursenum, courseid, realprice, groupfee);
                }
            }
        });
    }

    //定义接口
    public interface OnItem2ClickListener {
        /**
         * Receives the clicked row's strings as they were captured when that row was bound.
         */
        void onClick(String coursenum, String courseid, String realprice, String groupfee);
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        mListener = listener;
    }
}
