/*
 * Adapter for the second-level list. Each row shows an entry's indexname, and tapping it opens
 * ExperienceReadingDetailActivity with that entry's projectname and num. refreshData copies a
 * server array into the adapter's own list and hands that list to BaseQuickAdapter through
 * setNewData.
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

/**
 * <p>
 * 描述：取经感言二级目录的适配器
 * <p>
 */

public class ExperienxeReadingSecondAdapter extends BaseQuickAdapter<EntityBean,BaseViewHolder> {
    private List<EntityBean> mListBeans = new ArrayList<>();

    public ExperienxeReadingSecondAdapter() {
        super(R.layout.item_experience_reading_second);
    }

    /**
     * A null array is ignored and the current rows stay. An empty array clears the list, so the
     * RecyclerView shows no rows.
     */
    public void refreshData(EntityBean[] beans){
        if (beans!=null){
            // The list is cleared first so that each refresh replaces the rows rather than
            // appending to them; the same list instance is reused across refreshes.
            mListBeans.clear();
            //将数组转化成list
            for (EntityBean bean:beans
                 ) {
               mListBeans.add(bean) ;
            }
            //设置RecycleView的数据
            setNewData(mListBeans);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {
        View convertView = helper.getConvertView();
        final EntityBean typeBean2 = item;
        TextView tv_text  = (TextView) convertView.findViewById(R.id.tv_text);
        if (typeBean2!=null){
            tv_text.setText(typeBean2.getString("indexname"));
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extras are read at tap time from the bean this row was bound to when convert
                // last ran.
                mContext.startActivity(new Intent(mContext, ExperienceReadingDetailActivity.class)
                        .putExtra("projectname", typeBean2.getString("projectname")).putExtra("num",typeBean2.getString("num")));
                //只传递需要的参数，不传递整个实体
            }
        });
    }

    public interface  OnItemClickListener{
       void onClick(EntityBean bean);
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }
}
