/*
 * Binds one grid cell for each goods entry in an exchange list. setDatas copies the server array
 * into the adapter's list and stores one goods type for the batch. convert then loads the picture
 * with Glide, styles the action text from the entry's "state" value and wires two click targets.
 * Both targets report to a single OnIntegralExchangeRcvItemClickListener with a type code (1 for
 * the text, 2 for the picture), the entry's values and the holder position, so the listener
 * decides what each tap does. The listener is read at click time, so it can be set before or after
 * binding.
 */
package com.quarador.android.byjk.plugins.vip.integralexchange;

import android.graphics.Color;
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

public class IExchangezyxbgAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private final String TAG = "IntegralExchangeAdapter";
    /**
     * Backing list handed to setNewData; setDatas clears and refills this same instance rather
     * than creating a new one.
     */
    List<EntityBean> mList = new ArrayList<>();
    private final String mName;
    private OnIntegralExchangeRcvItemClickListener mListener;
    /**
     * One goods type for the whole batch, read when a cell is clicked, so a later setDatas changes
     * it for every cell.
     */
    private String mGoodstype;

    public IExchangezyxbgAdapter(String name) {
        super(R.layout.item_rcv_integralexchangebg, null);
        mName = name;
    }

    /**
     * beans must be non-null because its length is read; an empty array leaves the grid empty, and
     * entries keep the server's order.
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
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_rcv_integralexchangebg_iv);
        ImageView iv2 = (ImageView) convertView.findViewById(R.id.item_rcv_integralexchangebg_iv2);
        TextView tv = (TextView) convertView.findViewById(R.id.item_rcv_integralexchangebg_tv);
        // Falls back to "" so the label still builds, e.g. "使用" + "" + "积分兑换" when needscores is
        // absent.
        String needscores = item.getString("needscores", "");
        String cdnurl = item.getString("showpicurl");
        final String backpicurl = item.getString("backpicurl");
        final String lockstate = item.getString("state");
        final String goodsId = item.getString("goodsid");
        final String detailpicurl = item.getString("detailpicurl");
        String endtime = item.getString("areaname", "");

        Glide.with(mContext).load(cdnurl).transform(new GlideRoundTransform(mContext))
                .into(iv);

        // The params object is edited in place by the switch and reapplied to tv after it, so
        // margins and height change together.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        String textmsg = "";
        // "0" gives a 48dp filled button reading e.g. "使用100积分兑换" for needscores "100"; "1" gives
        // a 36dp "立即使用" with #FFA200 text; "2" gives "使用中" and shows iv2. Any other value leaves
        // the text empty and the params unchanged.
        switch (lockstate) {
            case "0":
                //0是未解锁，显示为使用xxx积分兑换
                iv2.setVisibility(View.GONE);
                textmsg = "使用" + needscores + "积分兑换";
                layoutParams.setMargins(0, AppUtil.dip2px(18), 0, 0);
                layoutParams.height = AppUtil.dip2px(48);
                tv.setBackgroundResource(R.drawable.bt_coin_fill);
                tv.setTextColor(Color.parseColor("#FFFFFF"));

                tv.setClickable(true);
                break;
            case "1":
                //1是已解锁待使用，显示立即使用
                iv2.setVisibility(View.GONE);

                textmsg = "立即使用";
                layoutParams.setMargins(0, AppUtil.dip2px(20), 0, 0);
                layoutParams.height = AppUtil.dip2px(36);
                tv.setBackgroundResource(R.drawable.bg_integral_exchange2_tv);
                tv.setTextColor(Color.parseColor("#FFA200"));

                tv.setClickable(true);
                break;
            case "2":
                //2是使用中
                iv2.setVisibility(View.VISIBLE);

                textmsg = "使用中";
                layoutParams.setMargins(0, AppUtil.dip2px(20), 0, 0);
                layoutParams.height = AppUtil.dip2px(36);
                tv.setBackgroundResource(R.drawable.bg_integral_exchange2_tv);
                tv.setTextColor(Color.parseColor("#FFA200"));

                tv.setClickable(false);
                break;
        }
        tv.setLayoutParams(layoutParams);
        tv.setText(textmsg);

        // Android's setOnClickListener marks the view clickable again, which is why the "2" state
        // is made unclickable a second time after this call.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The text click sends null for both picture URLs, because only the picture
                    // handler needs them.
                    mListener.onClick(1, lockstate, goodsId, mGoodstype, needscores, null, null, helper.getPosition());
                }
            }
        });
        // Re-applies the "使用中" lock that the listener assignment above just undid.
        if ("2".equals(lockstate)) {
            tv.setClickable(false);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The picture click adds backpicurl and detailpicurl so the listener can open
                    // a larger view of the item.
                    mListener.onClick(2, lockstate, goodsId, mGoodstype, needscores, backpicurl, detailpicurl, helper.getPosition());
                }
            }
        });

    }

    public void setOnRcvItemClickListener(OnIntegralExchangeRcvItemClickListener listener) {
        mListener = listener;
    }
}
