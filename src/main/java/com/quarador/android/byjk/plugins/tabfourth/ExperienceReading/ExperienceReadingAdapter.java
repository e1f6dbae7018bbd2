/*
 * Binds one string per row into the item layout. Tapping a row opens
 * ExperienceReadingSecondActivity and passes that row's string as the "projectname" extra.
 */
package com.quarador.android.byjk.plugins.tabfourth.ExperienceReading;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;

import java.util.ArrayList;
import java.util.List;

public class ExperienceReadingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private List<String> mListBeans = new ArrayList<>();
    private OnItemClickListener mListener;

    public ExperienceReadingAdapter() {
        super(R.layout.item_experience_reading);

    }
    /**
     * The old list is cleared before the reference is swapped. Since the adapter keeps the
     * caller's list itself, a list passed earlier is emptied as well.
     */
    public void refreshData(List<String> mList) {
        mListBeans.clear();
        mListBeans = mList;
        setNewData(mListBeans);

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {
        final View  convertView = helper.getConvertView();
        final TextView tv_text = (TextView)convertView.findViewById(R.id.tv_text);
        tv_text.setText(item);
        // The row's click listener is set again on every bind, so a recycled view always opens the
        // item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ExperienceReadingSecondActivity.class).putExtra("projectname",item));
            }
        });
    }

    public interface OnItemClickListener {
        void onClick(EntityBean bean);
    }
}
