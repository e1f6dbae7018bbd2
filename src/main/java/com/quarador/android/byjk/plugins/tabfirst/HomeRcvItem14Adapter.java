/*
 * Renders a list of course-group cards. setData copies an array of EntityBean records into the
 * adapter's own list and hands that list to the base adapter, and convert then fills one card per
 * row with image, duration, title, price, enrollment count and sign-up deadline. convert reads the
 * bean from the internal list by holder position rather than using the item argument, so the two
 * must stay in step. A click on a card forwards four of the bean's string fields to the listener
 * registered through setOnItem14ClickListener, if one is set.
 */
package com.quarador.android.byjk.plugins.tabfirst;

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

public class HomeRcvItem14Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * Backing list reused across setData calls; the same instance is handed to setNewData each
     * time.
     */
    private List<EntityBean> mBeanList = new ArrayList<>();

    private OnItem14ClickListener mListener;

    public HomeRcvItem14Adapter() {
        super(R.layout.item_homercv14);

    }

    /**
     * A null array is ignored and keeps the current rows, while an empty array clears them.
     */
    public void setData(EntityBean[] beans) {
        if (beans != null) {
            mBeanList.clear();
            for (EntityBean bean : beans) {
                mBeanList.add(bean);
            }
            setNewData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int position = helper.getPosition();
        // The holder position doubles as the index into mBeanList, so it must be within that
        // list's bounds.
        EntityBean entityBean = mBeanList.get(position);

        View convertView = helper.getConvertView();
        ImageView ivCourse = (ImageView) convertView.findViewById(R.id.item14_iv_course);
        String cdn_android = entityBean.getString("cdn_android");
        Glide.with(mContext)
                .load(cdn_android)
                .placeholder(R.drawable.img_class_loading_recent)
                .into(ivCourse);

        TextView item14TvTime = (TextView) convertView.findViewById(R.id.item14_tv_time);
        String grouptime = entityBean.getString("grouptime");
        if (!TextUtils.isEmpty(grouptime)) {
            // grouptime is taken as whole minutes and must parse as an integer, or parseInt
            // throws. Under 60 only minutes are shown; otherwise it is split, so 135 gives 2 hours
            // and 15 minutes, and 120 gives just 2 hours with no minute part.
            int time = Integer.parseInt(grouptime);
            if (time < 60) {
                item14TvTime.setText(time+"分钟");
            }
            else {
                int hours = (int)Math.floor(time/60);
                int minute = time % 60;
                if (minute == 0) {
                    item14TvTime.setText(hours+"小时");
                } else {
                    item14TvTime.setText(hours + "小时" + minute + "分钟");
                }
            }
        }
        else {
            item14TvTime.setText("");
        }

        helper.setText(R.id.item14_tv_title, entityBean.getString("trainname"));

        TextView item14TvPrice = (TextView) convertView.findViewById(R.id.item14_tv_price);
        TextView item14TvOldPrice = (TextView) convertView.findViewById(R.id.item14_tv_old_price);
        final String realprice = entityBean.getString("realprice");
        final String groupfee = entityBean.getString("groupfee");
        // Price has three cases: the exact string 0.00 shows the free label and hides the old
        // price; a realprice equal to groupfee shows one formatted price; otherwise both are
        // shown, with groupfee as the old price. When realprice is empty neither price view is
        // changed.
        if (!TextUtils.isEmpty(realprice)) {
            if ("0.00".equals(realprice)) {
                item14TvOldPrice.setVisibility(View.GONE);
                item14TvPrice.setText("免费");
            }
            else {
                if (realprice.equals(groupfee)) {
                    item14TvPrice.setText("¥"+ AppUtil.formatPrice(realprice));
                    item14TvOldPrice.setVisibility(View.GONE);
                }
                else {
                    item14TvPrice.setText("¥" + AppUtil.formatPrice(realprice));
                    item14TvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
                    item14TvOldPrice.setVisibility(View.VISIBLE);
                }
            }
        }

        TextView tvNumber = (TextView) convertView.findViewById(R.id.item14_tv_number);
        String coursenumber = entityBean.getString("coursenumber");
        if (!TextUtils.isEmpty(coursenumber)) {
            // Counts of 9999 or more are capped in the label as 9999+; coursenumber must parse as
            // an integer.
            if (Integer.parseInt(coursenumber) >= 9999) {
                tvNumber.setText("9999+人已开通");
            }
            else {
                tvNumber.setText(coursenumber+"人已开通");
            }
        }
        else {
            tvNumber.setText("");
        }

        String signupendtime = entityBean.getString("signupendtime");
        if (!TextUtils.isEmpty(signupendtime)) {
            helper.setText(R.id.item14_tv_deadline, "活动截至"+signupendtime);
            convertView.findViewById(R.id.item14_tv_deadline).setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the deadline's space in the layout.
            convertView.findViewById(R.id.item14_tv_deadline).setVisibility(View.INVISIBLE);
        }
        // The listener's courseid argument comes from the groupid field, not a courseid field.
        final String courseid = entityBean.getString("groupid");
        final String coursenum = entityBean.getString("coursenum");
        // mListener is read at click time, so a listener set after binding still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(coursenum, courseid, realprice, groupfee);
                }
            }
        });
    }

    public interface OnItem14ClickListener {
        void onClick(String coursenum, String courseid, String realprice, String groupfee);
    }

    public void setOnItem14ClickListener(OnItem14ClickListener listener) {
        mListener = listener;
    }

}
