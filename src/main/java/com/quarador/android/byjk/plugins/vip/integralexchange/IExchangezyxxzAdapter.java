/*
 * Binds one grid cell for each goods entry. setDatas copies the array and the batch goods type.
 * convert shows areaname, loads the picture with Glide and styles the action text from the entry's
 * "medalstate" value, adding an expiry line for two of the states. Only the text is wired: its
 * click goes to OnIntegralExchangeRcvItemClickListener with type 1, the entry's values, null
 * picture URLs and getAdapterPosition. The picture gets no listener here.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class IExchangezyxxzAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * Backing list handed to setNewData and refilled in place on each setDatas.
     */
    List<EntityBean> mList = new ArrayList<>();
    private final String mName;
    private OnIntegralExchangeRcvItemClickListener mListener;
    /**
     * Goods type shared by the whole batch and read when the text is clicked.
     */
    private String mGoodstype;

    public IExchangezyxxzAdapter(String name) {
        super(R.layout.item_rcv_integralexchangexz, null);
        mName = name;
    }

    /**
     * beans must be non-null because its length is read; an empty array empties the grid.
     */
    public void setDatas(EntityBean[] beans, String goodstype) {
        mGoodstype = goodstype;
        mList.clear();
        for (int x = 0; x < beans.length; x++) {
            EntityBean bean = beans[x];
            mList.add(bean);
        }
        setNewData(mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean entityBean) {
        View convertView = helper.getConvertView();
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_rcv_integralexchangexz_iv);
        TextView tv1 = (TextView) convertView.findViewById(R.id.item_rcv_integralexchangexz_tv1);
        ImageView iv2 = (ImageView) convertView.findViewById(R.id.item_rcv_integralexchangexz_iv2);
        TextView tv = (TextView) convertView.findViewById(R.id.item_rcv_integralexchangexz_tv2);
        TextView tv3 = (TextView) convertView.findViewById(R.id.item_rcv_integralexchangexz_tv3);
        final String needscores = entityBean.getString("needscores");
        String cdnurl = entityBean.getString("showpicurl");
        final String lockstate = entityBean.getString("medalstate");
        final String goodsId = entityBean.getString("goodsid");
        String deadline = entityBean.getString("closedata");
        String areaname = entityBean.getString("areaname");
        // A value of at least ten characters keeps only its first ten, e.g. a 19-character
        // timestamp becomes its leading 10 characters. Shorter or empty values are used unchanged.
        if (!TextUtils.isEmpty(deadline) && deadline.length() >= 10) {
            deadline = deadline.substring(0, 10);
        }

        tv1.setText(areaname);

        Glide.with(mContext).load(cdnurl).transform(new GlideRoundTransform(mContext)).into(iv);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        String textmsg = "";
        // "0" and "3" use the 48dp filled button with an 8dp top margin and hide tv3. "1" and "2"
        // use the 36dp #FFA200 style with a 10dp margin and show the trimmed deadline followed by
        // " 到期". An unmatched value leaves the text empty and keeps the visibility a recycled cell
        // last had.
        switch (lockstate) {
            case "0":
                //0是未解锁，显示为使用xxx积分兑换
                iv2.setVisibility(View.GONE);
                // needscores "100" gives "使用100积分兑换".
                textmsg = "使用" + needscores + "积分兑换";
                layoutParams.setMargins(0, AppUtil.dip2px(8), 0, 0);
                layoutParams.height = AppUtil.dip2px(48);
                tv.setBackgroundResource(R.drawable.bt_coin_fill);
                tv.setTextColor(Color.parseColor("#FFFFFF"));

                tv.setClickable(true);
                tv3.setVisibility(View.GONE);
                break;
            case "1":
                //1显示取消使用
                iv2.setVisibility(View.VISIBLE);
                textmsg = "取消使用";
                layoutParams.setMargins(0, AppUtil.dip2px(10), 0, 0);
                layoutParams.height = AppUtil.dip2px(36);
                tv.setBackgroundResource(R.drawable.bg_integral_exchange2_tv);
                tv.setTextColor(Color.parseColor("#FFA200"));

                tv.setClickable(true);
                tv3.setVisibility(View.VISIBLE);

                tv3.setText(deadline + " 到期");
                break;
            // Same styling as "1" except that iv2 stays hidden and the label is "立即使用".
            case "2":
                iv2.setVisibility(View.GONE);
                textmsg = "立即使用";
                layoutParams.setMargins(0, AppUtil.dip2px(10), 0, 0);
                layoutParams.height = AppUtil.dip2px(36);
                tv.setBackgroundResource(R.drawable.bg_integral_exchange2_tv);
                tv.setTextColor(Color.parseColor("#FFA200"));
                tv.setClickable(true);
                tv3.setVisibility(View.VISIBLE);

                tv3.setText(deadline + " 到期");
                break;
            case "3":
                //3显示重新兑换
                iv2.setVisibility(View.GONE);
                textmsg = "重新兑换";
                layoutParams.setMargins(0, AppUtil.dip2px(8), 0, 0);
                layoutParams.height = AppUtil.dip2px(48);
                tv.setBackgroundResource(R.drawable.bt_coin_fill);
                tv.setTextColor(Color.parseColor("#FFFFFF"));

                tv.setClickable(true);
                tv3.setVisibility(View.GONE);
                break;
        }
        tv.setLayoutParams(layoutParams);
        tv.setText(textmsg);

        // Every handled state sets the text clickable, so each of the four states reports a click;
        // the listener tells them apart by lockstate.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // getAdapterPosition is the holder's current position in the adapter, looked
                    // up at click time.
                    mListener.onClick(1, lockstate, goodsId, mGoodstype, needscores, null, null, helper.getAdapterPosition());
                }
            }
        });
    }


    public void setOnRcvItemClickListener(OnIntegralExchangeRcvItemClickListener listener) {
        mListener = listener;
    }

}
