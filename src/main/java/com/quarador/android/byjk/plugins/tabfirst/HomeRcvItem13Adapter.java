/*
 * Binds course-group beans to item_homercv_13 rows: a rounded cover image, the duration, title,
 * current and old price, signup deadline and the number of users who have opened the course. A row
 * click passes that bean's ids and prices to an OnItem13ClickListener. setData copies the array
 * into mBeanList and hands that list to the base adapter, and convert reads each row back from it
 * by adapter position.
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
import com.quarador.common.glide.RoundCornersTransformation;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRcvItem13Adapter extends BaseQuickAdapter<EntityBean,BaseViewHolder> {
    /**
     * One list is reused for every setData call: it is cleared and refilled, then passed to
     * setNewData.
     */
    private List<EntityBean> mBeanList = new ArrayList<>();
    public HomeRcvItem13Adapter() {
        super(R.layout.item_homercv_13);
    }

    public void setData(EntityBean[] beans){
        // A null array is ignored, so the rows already shown stay as they are.
        if (beans != null){

            mBeanList.clear();
            for (EntityBean bean : beans){
                mBeanList.add(bean);
            }
            setNewData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int adapterPosition = helper.getAdapterPosition();
        // The bean is looked up by adapter position in mBeanList rather than taken from item, so
        // positions must line up with the list given to setNewData.
        final EntityBean entityBean = mBeanList.get(adapterPosition);
        View convertView = helper.getConvertView();
        ImageView ivCourse = (ImageView) convertView.findViewById(R.id.iv_course);
        String cdn_android = entityBean.getString("cdn_android");
        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(2)
                , RoundCornersTransformation.CornerType.ALL);
        Glide.with(mContext)
                .load(cdn_android)
                .placeholder(R.drawable.img_class_loading_recent)
                .bitmapTransform(transformation)
                .into(ivCourse);


        TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
        String grouptime = entityBean.getString("grouptime");

        if(!TextUtils.isEmpty(grouptime)){

            // grouptime is a count of minutes. For example, 45 gives "45分钟", 120 gives "2小时", and
            // 135 gives hours 2 and minute 15, which reads "2小时15分钟". Integer.parseInt throws on
            // text that is not numeric.
            int time = Integer.parseInt(grouptime);
            if(time < 60){
                tvTime.setText(time+"分钟");
            }else{
                int hours = (int) Math.floor(time/60);
                int minute = time % 60;
                if (minute == 0){
                    tvTime.setText(hours+"小时");
                } else {
                    tvTime.setText(hours+"小时"+minute+"分钟");
                }
            }
        }else{
            tvTime.setText("");
        }

        helper.setText(R.id.tv_title, entityBean.getString("trainname"));

        TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
        TextView tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);

        //老价格  特价
        final String realprice = entityBean.getString("realprice");
        final String groupfee = entityBean.getString("groupfee");
        // When realprice is empty, both price views keep their earlier text and visibility, which
        // matters because rows are recycled.
        if(!TextUtils.isEmpty(realprice)){
            // Only the exact strings "0.00" and "0" count as free. In that case the old price text
            // is set to the group fee as well.
            if("0.00".equals(realprice) || "0".equals(realprice)){

                tvPrice.setText("免费");
                tvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
            }else{
                tvPrice.setText("¥"+ AppUtil.formatPrice(realprice));
                tvOldPrice.setText("¥" + AppUtil.formatPrice(groupfee));
            }

            // The old price is hidden only when the two strings are equal, so "0" and "0.00" count
            // as different values here.
            if (realprice.equals(groupfee)){
                tvOldPrice.setVisibility(View.GONE);
            }else{
                tvOldPrice.setVisibility(View.VISIBLE);
            }

        }

        String signupendtime = entityBean.getString("signupendtime");
        // INVISIBLE keeps the deadline's space in the layout, so rows with and without a deadline
        // keep the same height.
        if (!TextUtils.isEmpty(signupendtime)){
            helper.setText(R.id.tv_deadline,"活动截至"+signupendtime);
            convertView.findViewById(R.id.tv_deadline).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(R.id.tv_deadline).setVisibility(View.INVISIBLE);
        }

        TextView tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
        String coursenumber = entityBean.getString("coursenumber");
        if (coursenumber != null && !TextUtils.isEmpty(coursenumber)){
            int integer = Integer.parseInt(coursenumber);
            // Counts are capped for display: 12000 reads as "9999+人已开通".
            if (integer >= 9999){
                tvNumber.setText("9999"+"+人已开通");
            }else{
                tvNumber.setText(coursenumber+"人已开通");
            }
        }else{
            tvNumber.setText("");
        }

        final String courseid = entityBean.getString("groupid");
        final String assortmenttype = entityBean.getString("assortmenttype");
        final String coursenum = entityBean.getString("coursenum");
        // The values are captured as finals for the listener. mListener is read at click time, so
        // a listener set after binding still receives clicks.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onClick(assortmenttype,coursenum,courseid,realprice,groupfee);
                }
            }
        });
    }

    public interface OnItem13ClickListener{
        void onClick(String assortmenttype,String coursenum,String courseid
                ,String realprice,String groupfee);
    }

    private OnItem13ClickListener mListener;
    public void setOnItem13ClickListener(OnItem13ClickListener listener){
        mListener = listener;
    }
}
