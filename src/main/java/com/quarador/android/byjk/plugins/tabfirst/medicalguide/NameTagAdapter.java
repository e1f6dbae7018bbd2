/*
 * Builds one TextView tag per DiseaseNameBean for a TagFlowLayout, showing the disease name with a
 * background drawable and text color fixed at construction.
 */
package com.quarador.android.byjk.plugins.tabfirst.medicalguide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class NameTagAdapter extends TagAdapter {
    private Context mContext;
    private List<DiseaseNameBean> mList = new ArrayList<>();
    private int backgroudId;
    private int mColor;

    public NameTagAdapter(List<DiseaseNameBean> list, Context context, int backgroudid, int color) {
        super(list);
        // Keeps the caller's list itself rather than a copy, so changes the caller makes before
        // notifyDataChanged appear on the next redraw.
        this.mList = list;
        this.mContext = context;
        this.backgroudId = backgroudid;
        this.mColor = color;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_disease_view, null, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_name);
        // The item object o is not read; the name comes from mList at the same position.
        tv.setText(mList.get(position).getDiseasename());
        tv.setTextColor(mColor);
        tv.setBackgroundResource(backgroudId);
        return view;

    }
}
