/*
 * Binds a list of EntityBean card offers into item_vip_card rows. convert fills each row's price
 * text by payment mode, draws the selected row with a highlighted stroke and bold text, and passes
 * row taps with the item's fields to a registered listener. The selected index is set only from
 * outside through setSelectedPosition. Nothing here refreshes the rows after that call, so the
 * highlight moves only when the list is rebound.
 */
package com.quarador.android.byjk.plugins.vip;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class VipCardAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * Holds the same list reference given to setDatas, which setNewData also makes the adapter's
     * data.
     */
    List<EntityBean> mList = new ArrayList<>();
    private OnVipCardItemClickListener mListener;
    /**
     * These view fields point at the views of whichever row was bound last; convert reassigns them
     * before setCardStatus reads them.
     */
    TextView tv_day;
    TextView tv_score;
    ImageView iv_img;
    RelativeLayout rl_item;


    /**
     * Defaults to 0, so the first row is highlighted until a caller changes it.
     */
    private int selectedPosition = 0;// 选中的位置

    public VipCardAdapter() {
        super(R.layout.item_vip_card, null);
    }

    public void setDatas(List<EntityBean> list) {
        mList = list;
        setNewData(mList);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        rl_item = helper.getView(R.id.rl_item);
        tv_score = helper.getView(R.id.tv_score);
        tv_day = helper.getView(R.id.tv_day);
        iv_img = helper.getView(R.id.iv_img);

        // Must follow the view lookups above, since it styles rl_item, tv_score and tv_day.
        setCardStatus(selectedPosition, helper);

        // Only the row at position 0 shows iv_img.
        if (helper.getPosition() == 0) {
            iv_img.setVisibility(View.VISIBLE);
        } else {
            iv_img.setVisibility(View.GONE);
        }
        final String needscores = item.getString("needscores");
        final String state = item.getString("state");
        int limittimes = item.getInt("limittimes");
        final String limitdays = item.getString("limitdays");
        String showpicurl = item.getString("showpicurl");
        final String id = item.getString("id");
        String price = item.getString("price");
        price = AppUtil.formatPrice(price);
        final String modeofpayment = item.getString("modeofpayment");
        // modeofpayment "0" shows "免费". "1" shows the formatted price, so a formatted "20" becomes
        // "￥20元". Any other value, including null, shows the needed points, so "500" becomes
        // "500积分".
        if ("0".equals(modeofpayment)) {
            tv_score.setText("免费");
            tv_day.setText(limitdays + "");
        } else if ("1".equals(modeofpayment)) {
            tv_score.setText("￥" + price + "元");
            tv_day.setText(limitdays);
        } else {
            tv_score.setText(needscores + "积分");
            tv_day.setText(limitdays + "");
        }

        // Taps do nothing until setOnCardItemClickListener supplies a listener. The position is
        // read at click time, so it reflects the holder's current position.
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCardClick(helper.getPosition(), id, needscores, limitdays, state, modeofpayment, item);
                }
            }
        });

    }

    private void setCardStatus(int selectedPosition, BaseViewHolder helper) {
        if (helper.getPosition() == selectedPosition) {
            // mutate gives this row's background its own state, so changing the stroke does not
            // recolour other rows that share the drawable. The cast requires a GradientDrawable
            // background.
            GradientDrawable mGroupDrawable = (GradientDrawable) rl_item.getBackground().mutate();
            // The selected row gets a 2-pixel stroke in vip_card colour and bold text; other rows
            // get vip_card_default1 and normal text.
            mGroupDrawable.setStroke(2, mContext.getResources().getColor(R.color.vip_card));

            tv_score.setTextColor(mContext.getResources().getColor(R.color.vip_text_default));
            tv_day.setTextColor(mContext.getResources().getColor(R.color.vip_text_default));

            tv_score.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_day.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            GradientDrawable mGroupDrawable = (GradientDrawable) rl_item.getBackground().mutate();
            mGroupDrawable.setStroke(2, mContext.getResources().getColor(R.color.vip_card_default1));

            tv_score.setTextColor(mContext.getResources().getColor(R.color.vip_text));
            tv_day.setTextColor(mContext.getResources().getColor(R.color.vip_text));

            tv_score.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_day.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    public interface OnVipCardItemClickListener {
        void onCardClick(int position, String id, String needscores, String limitdays, String state, String modeofpayment, EntityBean item);
    }


    public void setOnCardItemClickListener(OnVipCardItemClickListener listener) {
        this.mListener = listener;
    }
}
