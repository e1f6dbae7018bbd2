/*
 * Binds an array of EntityBean goods records to a RecyclerView list, with each row showing a
 * rounded picture and a status button. setDatas copies the array into the adapter's list and
 * stores one goods type shared by all rows. convert reads each record, styles the button by its
 * "state" field, and wires two taps that forward the row's data to the listener set through
 * setOnRcvItemClickListener.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralExchangeAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {


    private final String TAG = "IntegralExchangeAdapter";
    List<EntityBean> mList = new ArrayList<>();
    private OnIntegralExchangeRcvItemClickListener mListener;
    /**
     * Shared by every row and read when a tap happens, so a later setDatas call changes what rows
     * that are already bound report.
     */
    private String mGoodstype;

    public IntegralExchangeAdapter() {
        super(R.layout.item_rcv_integralexchange, null);
    }

    //设置数据
    public void setDatas(EntityBean[] data, String goodstype) {
        mGoodstype = goodstype;
        // Clearing first means each call replaces the whole list, and an empty array gives an
        // empty list.
        mList.clear();
        for (int x = 0; x < data.length; x++) {
            mList.add(data[x]);
        }
        setNewData(mList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityBean item) {

        View convertView = helper.getConvertView();

        ImageView iv = (ImageView) convertView.findViewById(R.id.item_rcv_integralexchange_iv);
        TextView tv = (TextView) convertView.findViewById(R.id.item_rcv_integralexchange_tv);

        final String needscores = item.getString("needscores");
        final String cdnurl = item.getString("showpicurl");
        final String backpicurl = item.getString("backpicurl");
        final String lockstate = item.getString("state");//财富墙皮肤当前状态 (0未获取/1可使用/2使用中)
        final String goodsId = item.getString("goodsid");
        final String detailpicurl = item.getString("detailpicurl");

        //加载图片
        Glide.with(mContext).load(cdnurl).transform(new GlideRoundTransform(mContext)).into(iv);

        String textmsg = "";
        // "0" offers exchange for needscores points, "1" offers immediate use, and "2" marks the
        // item as in use with the selected background and white text.
        switch (lockstate) {
            case "0": //去兑换   0(未获取)
                textmsg = "使用" + needscores + "积分兑换";
                tv.setBackgroundResource(R.drawable.bg_integral_exchange_tv);
                tv.setTextColor(Color.parseColor("#FF5500"));
                tv.setClickable(true);
                break;
            case "1": //立即使用   1(可使用)
                textmsg = "立即使用";
                tv.setBackgroundResource(R.drawable.bg_integral_exchange_tv);
                tv.setTextColor(Color.parseColor("#FF5500"));
                tv.setClickable(true);
                break;
            case "2": //使用中    2(使用中)
                textmsg = "使用中";
                tv.setBackgroundResource(R.drawable.bg_integral_exchange_tv_selected);
                tv.setTextColor(Color.parseColor("#FFFFFF"));
                tv.setClickable(false);
                break;

        }

        tv.setText(textmsg);

        // The first argument 1 marks a tap on the status button, and the picture URLs go as null
        // because only the picture tap needs them.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // getPosition is read when the tap happens, so it gives the row's position at
                    // that moment.
                    mListener.onClick(1, lockstate, goodsId, mGoodstype, needscores, null, null, helper.getPosition());
                }
            }
        });
        // setOnClickListener makes a View clickable again, so the in-use state must be disabled
        // after the listener is attached.
        if ("2".equals(lockstate)) {
            tv.setClickable(false);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The first argument 2 marks a tap on the picture, which also passes
                    // backpicurl and detailpicurl.
                    mListener.onClick(2, lockstate, goodsId, mGoodstype, needscores, backpicurl, detailpicurl, helper.getPosition());
                }

            }
        });


    }

    public void setOnRcvItemClickListener(OnIntegralExchangeRcvItemClickListener listener) {
        mListener = listener;
    }


}
