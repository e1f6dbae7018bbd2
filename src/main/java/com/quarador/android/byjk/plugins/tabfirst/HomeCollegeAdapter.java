/*
 * Binds each college entry on the home screen to a tile whose image Glide loads, and passes a tap
 * on a tile to an optional listener with the entry's uniqueid and id. The row's data comes from
 * the list given to setData at the holder's adapter position, not from the item argument. So
 * setData must get a list whose order matches the adapter's items before any binding happens.
 */
package com.quarador.android.byjk.plugins.tabfirst;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.List;

public class HomeCollegeAdapter extends BaseQuickAdapter<EntityBean, BaseViewHolder> {
    private static final String TAG = "HomeCollegeAdapter";
    private OnItemCollegeClickListener mListener;
    private List<EntityBean> data;

    public HomeCollegeAdapter() {
        super(R.layout.item_homercv_college);
    }

    public void setData(List<EntityBean> mData){
        this.data = mData;
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        int adapterPosition = helper.getAdapterPosition();
        View convertView = helper.getConvertView();
        ImageView iv_item_home_college = (ImageView) convertView.findViewById(R.id.iv_item_home_college);

        // Fails if setData was never called or if the list is shorter than the adapter position.
        EntityBean entityBean = data.get(adapterPosition);
        final String picpath = entityBean.getString("picpath");
        Glide.with(mContext).load(picpath).placeholder(R.drawable.img_class_loading_recent).into(iv_item_home_college);
        final String uniqueid = entityBean.getString("uniqueid");
        final String collegeid = entityBean.getString("id");

        // A null path loads again with a different placeholder, and Glide replaces the earlier
        // request on the same view with this one.
        if (picpath == null){
            Glide.with(mContext).load(picpath).placeholder(R.drawable.icon_all_course).into(iv_item_home_college);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives taps on rows that are already bound.
                if (mListener != null) {
                    mListener.onCollegeClick(uniqueid,collegeid);
                }
            }
        });
    }

    public void setOnItemCollegeClickListener(OnItemCollegeClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemCollegeClickListener {
        void onCollegeClick(String uniqueId,String collegeId);
    }
}
