/*
 * BaseQuickAdapter for a RecyclerView that lists ProductProBean names and reports the tapped bean
 * to a listener. editData stores a flag and redraws every row.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class ProductProAdapter extends BaseQuickAdapter<ProductProBean, BaseViewHolder> {

    private boolean isEdit;

    private List<EntityBean> mListBeans = new ArrayList<>();

    private ArrayList<ProductProBean> mSelectedBeans = new ArrayList<>();
    private OnItemClickListener mListener;

    public ProductProAdapter() {
        super(R.layout.item_rcv_person_honor);

    }

    /**
     * setNewData replaces the whole list and refreshes the view.
     */
    public void setDatas(List<ProductProBean> childBeanList) {
        setNewData(childBeanList);
    }

    public void editData(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductProBean productBean) {
        View convertView = helper.getConvertView();
        RelativeLayout mRlgrry = (RelativeLayout) convertView.findViewById(R.id.item_person_honor_rl);
        TextView mTvgrry = (TextView) convertView.findViewById(R.id.item_person_honor_tv);
        mTvgrry.setText(productBean.getProductName());
        // The click handler is attached on every bind, so a recycled row reports the bean it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(productBean);
            }
        });
    }


    /**
     * Must be called before rows are tapped, since the click handler calls the listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProductProBean productBean);
    }
}
