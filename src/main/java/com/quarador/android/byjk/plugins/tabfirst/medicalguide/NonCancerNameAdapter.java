/*
 * Binds DiseaseNameBean items to item_disease_view rows through BaseQuickAdapter, shows each
 * disease's name, and reports a row click to the registered listener as that disease's id and
 * name.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;

import java.util.List;

public class NonCancerNameAdapter extends BaseQuickAdapter<DiseaseNameBean, BaseViewHolder> {
    private OnItemClickListener mListener;

    public NonCancerNameAdapter() {
        super(R.layout.item_disease_view);
    }

    public void setDatas(List<DiseaseNameBean> beans) {
        // setNewData replaces the adapter's whole data set with beans.
        setNewData(beans);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiseaseNameBean item) {
        final View convertView = helper.getConvertView();
        TextView tv = helper.getView(R.id.tv_name);
        final String diseasename = item.getDiseasename();
        final String diseaseid = item.getId();
        tv.setText(diseasename);
        // Set again on every bind with this item's id and name captured, so a recycled row reports
        // the item it now shows; mListener is read at click time, so it can be set after binding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(diseaseid,diseasename);
                }
            }
        });

    }


    public void setDiseaseNamelickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    interface OnItemClickListener {
        void onClick(String diseaseid,String diseasename);
    }
}
