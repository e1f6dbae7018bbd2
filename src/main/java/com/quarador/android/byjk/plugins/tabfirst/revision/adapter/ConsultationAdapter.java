/*
 * Binds a list of ConsultationDefaultItem rows of several types through the com.chad.library
 * multi-type adapter. Item types 1 and 2 get their layouts with nothing bound, type 3 fills a
 * text-only news row and type 4 a row with an image, both from the item's Insurace data. setDatas
 * keeps its own list, appending for load-more and replacing for refresh, and passes it to the base
 * adapter. The size of that list also decides which row hides its divider. Row clicks go to an
 * optional OnItemClickListener along with the position and the Insurace data.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.Insurace;
import com.quarador.android.byjk.plugins.tabfirst.revision.ConsultationDefaultItem;
import com.quarador.common.utils.PrintLog;

import java.util.ArrayList;
import java.util.List;

public class ConsultationAdapter extends BaseMultiItemQuickAdapter<ConsultationDefaultItem, BaseViewHolder> {
    /**
     * The list that setDatas builds up; the binding methods compare row positions against its size
     * to find the last row.
     */
    private List<ConsultationDefaultItem> mCourseDefaultItemList;

    public ConsultationAdapter(List<ConsultationDefaultItem> data) {
        super(data);
        mCourseDefaultItemList = new ArrayList<>();
        // Maps each item type to its row layout, so an item whose getItemType() returns one of
        // these numbers is inflated with the matching layout.
        addItemType(1, R.layout.by_default_insurance_item_1);
        addItemType(2, R.layout.by_default_insurance_item_0);
        addItemType(3, R.layout.item_insurance_1);
        addItemType(4, R.layout.item_insurance_0);
    }

    private ConsultationAdapter.OnItemClickListener mListener;

    public void setDatas(List<ConsultationDefaultItem> list, boolean loadmore) {
        // Load-more appends the new page to the items already held, and a null page appends
        // nothing. Example: 10 items held plus a page of 10 gives 20.
        if (loadmore) {//表示有加载更多数据
            //将list(有图片或不带图片组合数据)添加到mCourseDefaultItemList中
            List<ConsultationDefaultItem> mNewList = new ArrayList<>();
            if (list != null) {
                mNewList.addAll(list);
            }
            mCourseDefaultItemList.addAll(mNewList);
            PrintLog.e(TAG, "mCourseDefaultItemList=:" + mCourseDefaultItemList.toString());

        } else {//表示刷新
            // Refresh drops every held item and keeps only the new list, or nothing at all when
            // the list is null.
            mCourseDefaultItemList.clear();//清除旧数据
            if (list != null) {
                mCourseDefaultItemList.addAll(list);
            }
            PrintLog.e(TAG, "mCourseDefaultItemList=:" + mCourseDefaultItemList.toString());
        }
        // Both paths pass the same accumulated list, so the adapter is handed the full set built
        // so far.
        this.setNewData(mCourseDefaultItemList);
    }


    @Override
    protected void convert(BaseViewHolder helper, ConsultationDefaultItem item) {
        final int layoutPosition = helper.getLayoutPosition();
        final Insurace item1 = item.getInsutaceChildBean();
        View convertView = helper.getConvertView();
        // Types 1 and 2 show their layouts as inflated, with no data set; a type other than 1 to 4
        // also binds nothing.
        if (1 == item.getItemType() || 2 == item.getItemType()) {

        } else if (3 == item.getItemType()) {//需要设置数据
            setData2View(item1, helper, convertView, layoutPosition);
        } else if (4 == item.getItemType()) {
            setPicData2View(item1, helper, convertView, layoutPosition);
        }

        // Set for every item type. The position and data are captured at bind time and passed on
        // only if a listener has been registered.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(layoutPosition, item1);
                }
            }
        });
    }


    private void setData2View(Insurace item, BaseViewHolder helper, View convertView, int layoutPosition) {
        //标题
        String title = item.getTitle();
        TextView tvTitle = (TextView) helper.getView(R.id.tvtitle_insurance_1);
        tvTitle.setText(title == null ? "" : title);

        //来源
        String newfrom = item.getNewfrom();
        TextView tvNewfrom = (TextView) helper.getView(R.id.tvfrom_insurance_1);
        tvNewfrom.setText(newfrom);

        //评论数量
        String comment = item.getReviewnumstr();
        TextView tvComment = (TextView) helper.getView(R.id.tvconment_insurance_1);
        tvComment.setText(comment + "评论");

        //创建时间
        String createTime = item.getCreatetime();
        TextView tvTextTime = (TextView) helper.getView(R.id.tvtime_insurance_1);
        tvTextTime.setText(createTime);
        //分割线的隐藏
        if (layoutPosition == mCourseDefaultItemList.size() - 1) {//最后一条,分割线隐藏
            helper.getView(R.id.item_insurance_divider1).setVisibility(View.GONE);
        } else {//分割线显示
            helper.getView(R.id.item_insurance_divider1).setVisibility(View.VISIBLE);
        }

    }

    private void setPicData2View(Insurace item, BaseViewHolder helper, View convertView, int layoutPosition) {
        //设置图片
        ImageView imageView = (ImageView) helper.getView(R.id.ivpic_insurance_0);
        String realpic = item.getNewspic();//图片
        // Loads the news image into the row's ImageView, showing the img03 drawable until it
        // arrives and then cross-fading it in.
        Glide.with(mContext)
                .load(realpic)
                .placeholder(mContext.getResources().getDrawable(R.drawable.img03))
                .crossFade()
                .into(imageView);
        Glide.get(mContext).clearMemory();
        //标题
        String title = item.getTitle();
        TextView tvTitle = (TextView) helper.getView(R.id.tvtitle_insurance_0);
        tvTitle.setText(title == null ? "" : title);

        //来源
        String newfrom = item.getNewfrom();
        TextView tvNewfrom = (TextView) helper.getView(R.id.tvfrom_insurance_0);
        tvNewfrom.setText(newfrom);

        //评论数量
        String comment = item.getReviewnumstr();
        TextView tvComment = (TextView) helper.getView(R.id.tvconment_insurance_0);
        tvComment.setText(comment + "评论");

        //创建时间
        String createTime = item.getCreatetime();
        TextView tvTextTime = (TextView) helper.getView(R.id.tvtime_insurance_0);
        tvTextTime.setText(createTime);
        //分割线的隐藏
        if (layoutPosition == mCourseDefaultItemList.size() - 1) {//最后一条,分割线隐藏
            helper.getView(R.id.item_insurance_divider0).setVisibility(View.GONE);
        } else {//分割线显示
            helper.getView(R.id.item_insurance_divider0).setVisibility(View.VISIBLE);
        }
    }

    public interface OnItemClickListener {
        void onClick(int postion, Insurace item);
    }

    public void setOnItemClickListener(ConsultationAdapter.OnItemClickListener listener) {
        this.mListener = listener;
    }
}
