/*
 * Binds each customer entry to an item_total_people row. Each row shows an avatar loaded by Glide
 * from "wximgurl", the nickname, the check time, a description, and a frequency marker when
 * "times" is 5 or more. An optional section title is driven by a separate list given through
 * setBeanList. That list is indexed by the holder's position, so it must be set before rows bind
 * and must line up with the adapter's own data. Taps on the centre area pass the row's card number
 * and openid to the registered listener.
 */
package com.quarador.android.byjk.plugins.tabfourth.acquisition;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.List;

public class TotalPeoplelAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private static final String TAG = "TotalPeoplelAdapter";
    /**
     * Read by row position for the "isShow" and "title" fields only; the other fields come from
     * the bound item.
     */
    private List<EntityBean> beanList;

    public TotalPeoplelAdapter() {
        super(R.layout.item_total_people);
    }

    public void setBeanList(List<EntityBean> beanList){
        this.beanList=beanList;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        int position = helper.getPosition();
        LinearLayout llTitle = (LinearLayout) convertView.findViewById(R.id.ll_title);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
        // Each row either shows or explicitly hides the title bar, so a recycled view never keeps
        // the previous row's title.
        if (beanList.get(position).getBoolean("isShow")){
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(beanList.get(position).getString("title"));
        }else{
            llTitle.setVisibility(View.GONE);
        }

        ImageView ivPeopleState = (ImageView) convertView.findViewById(R.id.iv_people_state);
        String wximgurl = item.getString("wximgurl");
        Glide.with(mContext).load(wximgurl).centerCrop().into(ivPeopleState);

        helper.setText(R.id.tv_name,item.getString("wxnickname"));
        helper.setText(R.id.tv_time,item.getString("checktime"));
        helper.setText(R.id.tv_content,item.getString("dynamicdesc"));

        String times = item.getString("times");
        TextView tvFrequency = (TextView) convertView.findViewById(R.id.tv_frequency);
        // Null or empty "times" skips the parse and hides the marker; for example "7" shows it and
        // "4" hides it.
        if (!TextUtils.isEmpty(times) && Integer.parseInt(times)>=5){
            tvFrequency.setVisibility(View.VISIBLE);
        }else{
            tvFrequency.setVisibility(View.GONE);
        }

        // Final copies are captured by the click listener, so each row reports its own card number
        // and openid.
        final String cardno = item.getString("cardno");
        final String openid = item.getString("openid");
        convertView.findViewById(R.id.rl_center).
                setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps are ignored.
                if (mListener!=null){
                    mListener.onTotalPeopleClick(cardno,openid);
                }
            }
        });
    }

    private onTotalPeopleClickListener mListener;

    /**
     * Package-private callback that receives the tapped row's card number and openid.
     */
    interface onTotalPeopleClickListener{
        void onTotalPeopleClick(String cardno, String openid);
    }

    public void setOnTotalPeopleClickListener(onTotalPeopleClickListener listener){
        this.mListener=listener;
    }
}
