/*
 * Binds recommended-news rows: each EntityBean supplies a title text, a picture with rounded
 * corners, and a read count. refreshData fills the adapter's own list and hands it to the base
 * adapter, and convert looks up the row's bean by layout position. A tap on the row calls the
 * listener from setOnItem2ClickListener with link URL, text and link type, then records an
 * analytics event.
 */
package com.quarador.android.byjk.plugins.tabfirst;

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
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeRcvItem2Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private List<EntityBean> mListBeans = new ArrayList<>();
    private OnItem2ClickListener mItem2ClickListener;

    public HomeRcvItem2Adapter() {
        super(R.layout.item_homercv2, null);

    }

    /**
     * A null array leaves the existing rows in place.
     */
    public void refreshData(EntityBean[] beans) {
        if (beans != null) {
            mListBeans.clear();
            for (EntityBean bean : beans) {
                mListBeans.add(bean);
            }
            setNewData(mListBeans);
        }
    }

    interface OnItem2ClickListener {
        void onClick(String linkedUrl, String title, String linkedType);
    }

    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        mItem2ClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EntityBean item) {
        int position = helper.getLayoutPosition();
        View convertView = helper.getConvertView();
        TextView tv = (TextView) convertView.findViewById(R.id.item_homercv2_tv);
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_homercv2_iv);
        TextView tv_read_number = (TextView) convertView.findViewById(R.id.item_homercv2_tv_read_number);

        final EntityBean entityBean = mListBeans.get(position);
        final String picpath = entityBean.getString("picpath");
        final String linkedurl = entityBean.getString("linkedurl");
        final String linkedtype = entityBean.getString("linkedtype");
        final String text = entityBean.getString("text");
        String visitnum = entityBean.getString("visitnum");

        tv_read_number.setText("阅读量(" + visitnum + ")");
        // The 4dp corner radius is converted to pixels for the device, and all four corners are
        // rounded.
        RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, AppUtil.dip2px(4), RoundCornersTransformation.CornerType.ALL);
        Glide.with(mContext).load(picpath).placeholder(R.drawable.by_home_tuijian).bitmapTransform(transformation).into(iv);
        tv.setText(text);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItem2ClickListener != null) {
                    mItem2ClickListener.onClick(linkedurl, text, linkedtype);
                    // The layout position is read at click time and made one-based, so the first
                    // row logs news_recommend1. The event is logged only when a listener is set.
                    UmengStatisticsUtil.onEvent("news_recommend" + (helper.getLayoutPosition() + 1));
                }
            }
        });
    }
}
