/*
 * Binds sign-in leaderboard rows, each one an EntityBean, to item_dailysign_rcv views. Each row
 * shows the avatar, name, zone and company, streak days, and the time of day of the last update.
 * refreshData replaces the whole row list and hands it to the base adapter. convert then styles
 * each row by position: the first three get an orange medal image, and later rows get a blue
 * numeric rank.
 */
package com.quarador.android.byjk.plugins.vip.dailysign;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.widget.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class DailySignRcvAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    /**
     * This list is reused across refreshes rather than replaced, so the adapter's data always
     * refers to this one list.
     */
    private List<EntityBean> mListBeans = new ArrayList<>();

    public DailySignRcvAdapter() {
        super(R.layout.item_dailysign_rcv);
    }

    /**
     * mListBeans is cleared and refilled with the given rows, and the same list is handed to
     * setNewData each time; a null array throws.
     */
    public void refreshData(EntityBean[] rankbeans) {
        mListBeans.clear();
        for (int x = 0; x < rankbeans.length; x++) {
        EntityBean rankbean = rankbeans[x];
            mListBeans.add(rankbean);
        }
        setNewData(mListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        int layoutPosition = helper.getLayoutPosition();

        RoundImageView headicon = (RoundImageView) convertView.findViewById(R.id.item_dailysign_rank_headicon);
        // The white border is set on every bind, so recycled views get it too.
        headicon.setBorderColor(0xFFFFFFFF);
        TextView tv_days = (TextView) convertView.findViewById(R.id.item_dailysign_rank_lxqd_days);
        TextView tv_qian = (TextView) convertView.findViewById(R.id.item_dailysign_rank_lxqd_qian);

        String updatetime = item.getString("updatetime");
        if (!TextUtils.isEmpty(updatetime)) {
            // Only values of 19 or more characters are cut, keeping indexes 11 to 18. For a value
            // laid out as yyyy-MM-dd HH:mm:ss, that keeps the HH:mm:ss part; shorter values are
            // shown whole.
            if (updatetime.length() >= 19) {
                updatetime = updatetime.substring(11, 19);
            }
        }
        String continuitydays = item.getString("continuitydays");
        String nickname = item.getString("nickname");
        String userheadurl = item.getString("userheadurl");
        // An empty or missing company or zone becomes a single space, so the line joined below
        // never contains the text "null".
        String companyname = TextUtils.isEmpty(item.getString("companyname")) ? " " : item.getString("companyname");
        String managerzonename = TextUtils.isEmpty(item.getString("managerzonename")) ? " " : item.getString("managerzonename");

        // If the avatar fails to load, default_pic is shown instead.
        Glide.with(mContext)
                .load(userheadurl)
                .error(R.drawable.default_pic)
                .into(headicon);
        helper.setText(R.id.item_dailysign_rank_name, nickname);
        helper.setText(R.id.item_dailysign_rank_company, managerzonename + " " + companyname);
        helper.setText(R.id.item_dailysign_rank_lxqd_days, continuitydays);
        helper.setText(R.id.item_dailysign_rank_time, updatetime);
        // Every branch sets text colour, size and both visibilities, because a recycled view may
        // still carry another row's style. Positions 0, 1 and 2 pick the no1, no2 and no3 medal
        // images.
        switch (layoutPosition) {
            case 0:
                tv_qian.setTextColor(Color.parseColor("#FF8B4C"));
                tv_days.setTextColor(Color.parseColor("#FF8B4C"));
                tv_days.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                helper.setVisible(R.id.item_dailysign_rank_tv, false);
                helper.setVisible(R.id.item_dailysign_rank_iv, true);
                helper.setImageResource(R.id.item_dailysign_rank_iv, R.drawable.ic_ranking_no1);
                break;
            case 1:
                tv_qian.setTextColor(Color.parseColor("#FF8B4C"));
                tv_days.setTextColor(Color.parseColor("#FF8B4C"));
                tv_days.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                helper.setVisible(R.id.item_dailysign_rank_tv, false);
                helper.setVisible(R.id.item_dailysign_rank_iv, true);
                helper.setImageResource(R.id.item_dailysign_rank_iv, R.drawable.ic_ranking_no2);
                break;
            case 2:
                tv_qian.setTextColor(Color.parseColor("#FF8B4C"));
                tv_days.setTextColor(Color.parseColor("#FF8B4C"));
                tv_days.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                helper.setVisible(R.id.item_dailysign_rank_tv, false);
                helper.setVisible(R.id.item_dailysign_rank_iv, true);
                helper.setImageResource(R.id.item_dailysign_rank_iv, R.drawable.ic_ranking_no3);
                break;
            default:
                tv_qian.setTextColor(Color.parseColor("#66CAFF"));
                tv_days.setTextColor(Color.parseColor("#66CAFF"));
                tv_days.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                helper.setVisible(R.id.item_dailysign_rank_tv, true);
                helper.setVisible(R.id.item_dailysign_rank_iv, false);
                // The integer addition runs before the string concatenation, so position 3 shows
                // "4", not "31".
                helper.setText(R.id.item_dailysign_rank_tv, layoutPosition + 1 + "");
                break;
        }

    }


}
