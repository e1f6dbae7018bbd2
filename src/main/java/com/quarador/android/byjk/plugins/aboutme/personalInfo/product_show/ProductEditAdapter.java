/*
 * BaseQuickAdapter for a RecyclerView that lists ProductProBean names, each with a checkbox that
 * is ticked when the bean is in the selection list. A row click only reports its bean to the
 * listener. The checkbox changes only when a new list is passed to setSelectedCourseBeans, which
 * redraws every row.
 */
package com.quarador.android.byjk.plugins.aboutme.personalInfo.product_show;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class ProductEditAdapter extends BaseQuickAdapter<ProductProBean, BaseViewHolder> {

    private boolean isEdit;

    private List<EntityBean> mListBeans = new ArrayList<>();
    /**
     * Private copy of the selected beans; contains matches rows by ProductProBean.equals.
     */
    private ArrayList<ProductProBean> mSelectedProBeans = new ArrayList<>();
    private OnItemClickListener mListener;

    public ProductEditAdapter() {
        super(R.layout.item_rcv_person_honor_edit);

    }

    public void setDatas(List<ProductProBean> childBeanList) {
        setNewData(childBeanList);
    }

    public void setSelectedCourseBeans(List<ProductProBean> selectedHonorBeans) {
        // Copies the given list instead of keeping the caller's list, so the caller's later
        // changes are not seen until it calls this again.
        mSelectedProBeans.clear();
        mSelectedProBeans.addAll(selectedHonorBeans);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductProBean honorBean) {
        View convertView = helper.getConvertView();
        RelativeLayout mRlgrry = (RelativeLayout) convertView.findViewById(R.id.item_person_honor_rl);
        TextView mTvgrry = (TextView) convertView.findViewById(R.id.item_honor_edit_tv);
        CheckBox mCbgrry = (CheckBox) convertView.findViewById(R.id.item_honor_edit_cb);
        mTvgrry.setText(honorBean.getProductName());
        // The box is set in both directions on every bind, because a recycled row would otherwise
        // keep the previous bean's tick.
        if (mSelectedProBeans.contains(honorBean)) {
            mCbgrry.setChecked(true);
        } else {
            mCbgrry.setChecked(false);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener must be set before rows are tapped.
                mListener.onItemClick(honorBean);
            }
        });
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ProductProBean productBean);
    }
}
