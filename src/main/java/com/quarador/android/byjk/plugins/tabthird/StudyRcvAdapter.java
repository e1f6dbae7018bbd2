/*
 * Builds the outer study list, where each row of view type 1 holds a nested vertical RecyclerView
 * filled by a fresh StudyRcvAdapter0. refreshData copies the entity array into mListBeans, keeps
 * the array itself in typeBean2 and hands the row items to the base adapter. On each bind,
 * parseType1 reads both: the size of mListBeans decides whether the "more" bar shows, and
 * typeBean2 is what the nested list displays. refreshData has to run before any bind, because
 * parseType1 reads typeBean2 directly.
 */
package com.quarador.android.byjk.plugins.tabthird;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.LEAP.Base.Objects.EntityBean;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.plugins.tabthird.StudyInfor.StudyInforActivity2;
import com.quarador.common.utils.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class StudyRcvAdapter extends BaseMultiItemQuickAdapter<StudyMultipleItem, BaseViewHolder> {
    private OnItemClickListener mListener;

    // 数据集合
    private List<EntityBean> mListBeans = new ArrayList<>();
    /**
     * Holds the array last passed to refreshData; parseType1 swaps it for a three-element copy
     * when there are more than three entities.
     */
    private EntityBean[] typeBean2;


    public StudyRcvAdapter(List<StudyMultipleItem> data) {
        super(data);

        addItemType(1, R.layout.studyfragment_item1);
    }

    /**
     * A null typeBeans skips the whole update, so the row data is not replaced either; an empty
     * array clears mListBeans and still applies the data.
     */
    public void refreshData(List<StudyMultipleItem> data, EntityBean[] typeBeans) {

        if (typeBeans != null) {
            mListBeans.clear();
            int count = typeBeans.length;

            for (int i = 0; i < count; ++i) {
                EntityBean bean = typeBeans[i];
                this.mListBeans.add(bean);
            }

            // The row data is set only after mListBeans is refilled, so binds started by this call
            // see the new entities.
            this.setNewData(data);
            this.typeBean2 = typeBeans;
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    protected void convert(BaseViewHolder helper, StudyMultipleItem item) {
        final View convertView = helper.getConvertView();
        int position = helper.getAdapterPosition();
        // Adapter position 1 reads mListBeans index 0, so each row reads the entity one slot
        // before its position.
        final EntityBean typeBean = (EntityBean) this.mListBeans.get(position - 1);

        switch (helper.getItemViewType()) {
            case 1:
                this.parseType1(typeBean, convertView);
            default:
                break;
        }
    }


    private void parseType1(final EntityBean typeBean, final View convertView) {
        RecyclerView recyclerView2 = (RecyclerView) convertView.findViewById(R.id.studyfragment_item2_rcv);
        RelativeLayout mRlrightTitle = (RelativeLayout) convertView.findViewById(R.id.homefragment_item2_more_rl);
        // With 5 entities the bar shows and the nested list gets entries 0 to 2; with 3 the bar is
        // hidden and all three are shown.
        if (mListBeans.size() > 3) {
            mRlrightTitle.setVisibility(View.VISIBLE);
            mRlrightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 友盟统计
                    UmengStatisticsUtil.onEvent("Study_news_more");
                    mContext.startActivity(new Intent(mContext, StudyInforActivity2.class));

                }
            });
            // 只显示前三条
            EntityBean mTypeBean[] = new EntityBean[3];
            mTypeBean[0] = typeBean2[0];
            mTypeBean[1] = typeBean2[1];
            mTypeBean[2] = typeBean2[2];
            // Overwriting the field means later binds start from the trimmed array, and since the
            // size check uses mListBeans, each bind keeps copying the same first three.
            typeBean2 = mTypeBean;
        } else {
            mRlrightTitle.setVisibility(View.GONE);
            // A recycled row that showed the bar earlier must lose both its visibility and its
            // click handler.
            mRlrightTitle.setOnClickListener(null);
        }
        // Each bind builds a new inner adapter and layout manager, so no nested state carries over
        // between binds.
        final StudyRcvAdapter0 adapter2 = new StudyRcvAdapter0();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this.mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        // Auto-measure lets the nested list take the height of its content inside the outer row.
        linearLayoutManager2.setAutoMeasureEnabled(true);
        recyclerView2.setLayoutManager(linearLayoutManager2);
        recyclerView2.setAdapter(adapter2);
        adapter2.refreshData(typeBean2);

    }


    public interface OnItemClickListener {
        void onClick(EntityBean bean);
    }
}
