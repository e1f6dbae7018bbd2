/*
 * Shows a list of image entries, each taken from an EntityBean, with Glide loading its cdn_android
 * image and a placeholder until it arrives. Tapping an entry passes that entry's towhere value to
 * a registered listener. setData copies the array into the adapter's own list and hands that list
 * to setNewData. convert then reads each row's bean back from that list by adapter position.
 */
package com.quarador.android.byjk.plugins.tabfirst.colleges;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class AbilityCollegeItem2Adapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {


    /**
     * Backing list reused by every setData call: it is cleared and refilled rather than replaced,
     * so the adapter keeps the same list instance.
     */
    private List<EntityBean> mBeanList = new ArrayList<>();

    public AbilityCollegeItem2Adapter() {
        super(R.layout.item2_ability);
    }

    /**
     * A null array is ignored and the current rows stay; an empty array clears all rows.
     */
    public void setData(EntityBean[] childmenuses) {
        if (childmenuses != null) {
            mBeanList.clear();
            for (EntityBean bean : childmenuses) {
                mBeanList.add(bean);
            }
            setNewData(mBeanList);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int adapterPosition = helper.getAdapterPosition();
        EntityBean entityBean = mBeanList.get(adapterPosition);

        View convertView = helper.getConvertView();

        ImageView iv = (ImageView) convertView.findViewById(R.id.iv_item2_ability);
        String cdn_android = entityBean.getString("cdn_android");
        Glide.with(mContext).load(cdn_android).placeholder(R.drawable.img_class_loading_recent).into(iv);

        // Captured per row so the click handler reports the value of the bean this view was last
        // bound to.
        String towhere = entityBean.getString("towhere");
        //跳转
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be registered after binding; taps
                // before that do nothing.
                if (mListener != null) {
                    mListener.OnItem2Click(towhere);
                }
            }
        });
    }

    private OnItem2AbilityClickListener mListener;

    interface OnItem2AbilityClickListener {
        void OnItem2Click(String towhere);
    }

    public void setOnItem2AbilityClickListener(OnItem2AbilityClickListener listener) {
        mListener = listener;
    }

}
