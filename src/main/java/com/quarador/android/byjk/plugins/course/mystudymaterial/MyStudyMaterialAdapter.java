/*
 * RecyclerView adapter for study-material rows, built on BaseQuickAdapter. setDatas copies the
 * server array into mBeanList and hands it to setNewData. convert binds each row's cover image,
 * title and expiry date, and forwards row clicks to the listener the activity registered.
 */
package com.quarador.android.byjk.plugins.course.mystudymaterial;

import android.text.TextUtils;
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

public class MyStudyMaterialAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {

    private List<EntityBean> mBeanList = new ArrayList<>();
    private OnItemClickListener mListener;

    public MyStudyMaterialAdapter() {
        super(R.layout.item_mystudymaterial);
    }


    /**
     * entityBeens must not be null, because its length is read directly; an empty array clears all
     * rows.
     */
    public void setDatas(EntityBean[] entityBeens) {
        mBeanList.clear();
        for (int x = 0; x < entityBeens.length; x++) {
            mBeanList.add(entityBeens[x]);
        }
        setNewData(mBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityBean item) {
        ImageView iv = helper.getView(R.id.item_mystudymaterial_iv);
        TextView tvTitle = helper.getView(R.id.item_mystudymaterial_tv1);
        TextView tvData = helper.getView(R.id.item_mystudymaterial_tv2);

        String photourl = item.getString("photourl");
        // The placeholder drawable is shown while the cover loads and stays if the URL is empty or
        // fails.
        Glide.with(mContext)
                .load(photourl)
                .placeholder(mContext.getResources().getDrawable(R.drawable.img03))
                .crossFade()
                .into(iv);

        String planname = item.getString("planname", "");
        // The default plus the emptiness check means the title is never set from a null value.
        if (TextUtils.isEmpty(planname)) {
            planname = "";
        }
        tvTitle.setText(planname);

        String expirationdate = item.getString("expirationdate");
        if (TextUtils.isEmpty(expirationdate)) {
            expirationdate = "";
        } else {
            // A non-empty value v is shown as the prefix followed by v; an empty or missing value
            // leaves the line blank.
            expirationdate = "有效期至 " + expirationdate;
        }
        tvData.setText(expirationdate);

        int layoutPosition = helper.getLayoutPosition();
        // Only the last row hides its bottom divider: with 3 rows, position 2 hides it and
        // positions 0 and 1 show it. Both branches are set because row views are recycled.
        if(layoutPosition == mBeanList.size() - 1){
            helper.getView(R.id.item_mystudymaterial_divider2).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.item_mystudymaterial_divider2).setVisibility(View.VISIBLE);
        }
        // A new click handler is set on every bind and captures that row's bean; clicks do nothing
        // until a listener is registered.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClick(item);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

    /**
     * Callback that receives the bean of the clicked row.
     */
    public interface OnItemClickListener{
        void onClick(EntityBean bean);
    }
}
