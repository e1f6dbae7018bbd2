/*
 * Feeds a RecyclerView of consumed items, each row showing a picture loaded through Glide from the
 * item's cdnurl, a subject name and a price prefixed with ¥. Callers fill it either with
 * refreshData, which replaces every row, or with setDatas, which can also append a page for
 * load-more. Both copy the incoming array into mListBeans and hand that list to setNewData.
 * convert later reads the size of mListBeans to decide which row is last and loses its bottom
 * divider.
 */
package com.quarador.android.byjk.plugins.tabfourth.invoice;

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

public class ConsumeDetailRcvAdapter extends BaseQuickAdapter<EntityBean,BaseViewHolder> {

    private List<EntityBean> mList;
    /**
     * Set once at construction; it picks which layout position convert treats as the last row.
     */
    public boolean mAdapterType;
    private List<EntityBean> mListBeans = new ArrayList<>();

    public ConsumeDetailRcvAdapter(boolean adapterType) {
        super(R.layout.item_consume_detail);
        mAdapterType = adapterType;
    }

    /**
     * Replaces all rows with the array; beans must not be null, since its length is read without a
     * check.
     */
    public void refreshData(EntityBean[] beans) {
        mListBeans.clear();
        for (int x = 0; x < beans.length; x++) {
            EntityBean bean = beans[x];
            mListBeans.add(bean);
        }
        setNewData(mListBeans);
    }


    /**
     * 刷新/加载数据
     * @param beans
     * @param isLoadmore 是否加载更多
     */
    public void setDatas(EntityBean[] beans, boolean isLoadmore){

        // Load-more appends the page after the existing rows, e.g. 10 shown plus 5 new gives 15;
        // otherwise the rows are replaced. A null array adds nothing, so a refresh with null
        // leaves the list empty.
        if (isLoadmore) {
            List<EntityBean>list=new ArrayList<>();
            if (beans != null) {
                for (int x = 0; x < beans.length; x++) {
                    EntityBean e = beans[x];
                    list.add(e);
                }
            }
            mListBeans.addAll(list);
        }else {
            mListBeans.clear();
            if (beans != null) {
                for (int x = 0; x < beans.length; x++) {
                    EntityBean e = beans[x];
                    mListBeans.add(e);
                }
            }
        }
        setNewData(mListBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, EntityBean item) {

        final int position = helper.getLayoutPosition();
        View convertView = helper.getConvertView();
        ImageView iv = (ImageView) convertView.findViewById(R.id.item_consume_detail_iv);
        TextView tvTitle = (TextView) convertView.findViewById(R.id.item_train_my_tv1);
        TextView tvDate = (TextView) convertView.findViewById(R.id.item_train_my_tv2);
        String realpic = item.getString("cdnurl","");
        Glide.with(mContext).load(realpic).placeholder(mContext.getResources().getDrawable(R.drawable.img03)).crossFade().into(iv);
        Glide.get(mContext).clearMemory();
        tvTitle.setText(item.getString("subjectname"));
        tvDate.setText("¥"+item.getString("payprice"));

        // hide the divider below the last item
        if (mAdapterType==true){
            // With the flag set, the check is shifted by one: for 3 rows the divider hides at
            // layout position 3, while the other branch hides it at position 2.
            if (mListBeans.size()==position){
                helper.setVisible(R.id.item_train_my_divider2,false);
            }else {
                helper.setVisible(R.id.item_train_my_divider2,true);
            }
        }else {
            if (mListBeans.size()-1 == position){
                helper.setVisible(R.id.item_train_my_divider2,false);
            }else {
                helper.setVisible(R.id.item_train_my_divider2,true);
            }
        }

    }
}
