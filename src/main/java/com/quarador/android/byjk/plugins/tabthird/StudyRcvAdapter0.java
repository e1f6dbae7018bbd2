/*
 * Fills a list of news entries using the item_study layout: refreshData copies the given array
 * into mListBeans and passes that list to the base adapter. convert then fills the picture, title,
 * text and read count of each row from the entity's string fields. Tapping a row opens
 * StudyInforDetailActivity with the entry's "address" value.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabthird.StudyInfor.StudyInforDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class StudyRcvAdapter0 extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private OnItemClickListener mListener;

    // 数据集合
    private List<EntityBean> mListBeans = new ArrayList<>();


    public StudyRcvAdapter0() {
        super(R.layout.item_study);

    }

    /**
     * A null array is ignored and the current list is kept; an empty array clears it.
     */
    public void refreshData(EntityBean[] typeBeans) {

        if (typeBeans != null) {
            mListBeans.clear();
            int count = typeBeans.length;

            for (int i = 0; i < count; ++i) {
                EntityBean bean = typeBeans[i];
                this.mListBeans.add(bean);
            }

            // mListBeans is fully rebuilt before it is handed over, so the list shows exactly the
            // items in typeBeans, in array order.
            this.setNewData(mListBeans);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean typeBean2) {
        final View convertView = helper.getConvertView();

        //图片
        final ImageView item_iv = (ImageView) convertView.findViewById(R.id.item_iv);
        //标题
        TextView item_title_tv = (TextView) convertView.findViewById(R.id.item_title_tv);
        //内容
        TextView item_text_tv = (TextView) convertView.findViewById(R.id.item_text_tv);
        //阅读量
        TextView item_visitnum_tv = (TextView) convertView.findViewById(R.id.item_visitnum_tv);

        String androidcdnurl = typeBean2.getString("androidcdnurl");
        if (typeBean2 != null) {
            // Glide shows the img03 drawable until the image at androidcdnurl loads, then
            // cross-fades to it.
            Glide.with(mContext).load(androidcdnurl).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(item_iv);
            item_title_tv.setText(typeBean2.getString("title"));
            item_text_tv.setText(typeBean2.getString("newstext"));
            item_visitnum_tv.setText(typeBean2.getString("visitnum"));
        }
        // The click listener is set again on every bind, so a recycled row always opens the entry
        // it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the entry's "address" field under the extra key
                // "EXTRA_NEW_URL".
                mContext.startActivity(new Intent(mContext, StudyInforDetailActivity.class).putExtra("EXTRA_NEW_URL", typeBean2.getString("address")));
            }
        });

    }


    //----------------------------------------------------------


    /*
     * 点击事件
     */
    public interface OnItemClickListener {
        void onClick(EntityBean bean);
    }

}
