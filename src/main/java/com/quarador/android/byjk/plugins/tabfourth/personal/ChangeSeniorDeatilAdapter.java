/*
 * RecyclerView adapter that renders each background good as a preview image with an action label,
 * and reports taps on that label to the registered changeSeniorDetailListener. setDatas replaces
 * the whole list, and convert sets each row's label and visibility from its needscores and state
 * fields.
 */
package com.quarador.android.byjk.plugins.tabfourth.personal;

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

public class ChangeSeniorDeatilAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    /**
     * Backing list reused across setDatas calls and handed to setNewData.
     */
    List<EntityBean> mList = new ArrayList<>();
    private changeSeniorDetailListener mListener;

    public ChangeSeniorDeatilAdapter() {
        super(R.layout.item_rcv_change_wall);
    }

    /**
     * Copies the array into mList in order, and an empty array clears the list; beans must not be
     * null.
     */
    public void setDatas(EntityBean[] beans) {
        mList.clear();
        for (int x = 0; x < beans.length; x++) {
            mList.add(beans[x]);
        }

        setNewData(mList);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final EntityBean item) {
        View convertView = helper.getConvertView();
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_rcv_change_wall_iv);
        ImageView iv2 = (ImageView) convertView.findViewById(R.id.item_rcv_change_wall_iv2);
        TextView tv_use = (TextView) convertView.findViewById(R.id.item_rcv_use_tv);
        TextView view = (TextView) convertView.findViewById(R.id.item_rcv_yulan_tv);
        final String needscores = item.getString("needscores");//0 免费 非0 积分
        String cdnurl = item.getString("showpicurl");//名片背景url
        String backurl = item.getString("backpicurl");
        final String lockstate = item.getString("state");//0免费1买了，还没用2买了，已经用
        final String goodsId = item.getString("goodsid");
        String detailpicurl = item.getString("detailpicurl");

        // Rounds only the top corners, by 4dp.
        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(4),
                RoundCornersTransformation.CornerType.TOP);

        Glide.with(mContext).load(cdnurl).bitmapTransform(transformation).into(iv);

        // Example: needscores "0" gives the plain use label, while "30" gives an exchange label
        // that includes 30.
        if ("0".equals(needscores)) {
            tv_use.setText("立即使用");
        } else {
            tv_use.setText("使用" + needscores + "积分兑换");
        }

        // Defaults are reset first because a recycled row may still carry the visibility of a
        // state "2" row.
        iv2.setVisibility(View.GONE);
        tv_use.setVisibility(View.VISIBLE);
        // state must not be null, since a switch on a null String throws. State "1" forces the
        // plain use label even for priced items; state "2" shows iv2 and hides the label, so that
        // row cannot be tapped.
        switch (lockstate) {
            case "1":
                iv2.setVisibility(View.GONE);
                tv_use.setVisibility(View.VISIBLE);
                tv_use.setText("立即使用");
                break;
            case "2":
                iv2.setVisibility(View.VISIBLE);
                tv_use.setVisibility(View.GONE);
                break;
        }


        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Always reports type 1 with null image URLs, and the position is read at
                    // click time rather than at bind time.
                    mListener.onClick(1, lockstate, goodsId, null, null, helper.getPosition(), needscores);
                }
            }
        });
    }

    public interface changeSeniorDetailListener {
        void onClick(int type, String lockstate, String goodsid, String imageUrl, String detailpicurl, int position, String needscores);
    }

    public void setOnRcvItemClickListener(changeSeniorDetailListener listener) {
        mListener = listener;

    }
}
