/*
 * Binds a list of Insurace news items into a RecyclerView through the SimpleArrayAdapter base,
 * choosing one of two row layouts for each item and optionally adding a footer row.
 * getContentItemViewType returns 0 when an item has an image URL and 1 when it does not.
 * onCreateContentItemViewHolder inflates the matching layout into a PicViewHolder or a ViewHolder,
 * and onBindContentView fills whichever holder it receives. The footer shows while a load-more is
 * running and is toggled by onLoadMoreInsert and onLoadMoreComplete. Row clicks call
 * onItemClickListener, which does nothing here and can be overridden.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.Insurace;
import com.quarador.android.byjk.widget.recyclerviewadapter.BaseRecyclerViewAdapter;
import com.quarador.android.byjk.widget.recyclerviewadapter.SimpleArrayAdapter;
import com.quarador.common.base.BaseActivity;

public class ConsultationAdapter1 extends SimpleArrayAdapter<Insurace> {

    private static final String TAG = ConsultationAdapter.class.getSimpleName();

    /**
     * 是否有脚部
     */
    private boolean mHasFooter;

    /**
     * Created once from the activity and reused to inflate every row and the footer.
     */
    private LayoutInflater mInflater;

    /*分别定义两种布局，其中这种0是有图片的，1是没有图片的*/
    private final int mItemViewType_0 = 0;
    private final int mItemViewType_1 = 1;

    /*当前布局*/
    private int mCurrent_ItemViewType = mItemViewType_0;

    public ConsultationAdapter1(BaseActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }


    @Override
    protected BaseRecyclerViewAdapter.BaseRecyclerViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // Type 0 takes the image layout, and any other value, including 1, takes the text-only
        // layout. This has to match getContentItemViewType, which returns 0 only for items with a
        // non-empty image URL.
        if (viewType == 0) {//有图片
            return new PicViewHolder(mInflater.inflate(R.layout.item_insurance_0, parent, false));
        } else {//无图片
            return new ViewHolder(mInflater.inflate(R.layout.item_insurance_1, parent, false));

        }
    }


    @Override
    protected BaseRecyclerViewAdapter.BaseRecyclerViewHolder onCreateFooterItemViewHolder(ViewGroup parent) {
        return new FooterView(mInflater.inflate(R.layout.footerview, parent, false));
    }


    @Override
    protected void onBindContentView(BaseRecyclerViewAdapter.BaseRecyclerViewHolder holder, int position) {
        Insurace item = getItem(position);
        // The holder's own class decides which layout it is bound as.
        if (holder instanceof PicViewHolder) {
            parseDataPicViewHolder((PicViewHolder) holder, position, item);
        } else {
            parseDataViewHolder((ViewHolder) holder, position, item);
        }
    }

    /**
     * Loads the item's image URL into the row's ImageView, centre-cropped to fill it, and then
     * sets the same text fields as the text-only row.
     */
    private void parseDataPicViewHolder(PicViewHolder picViewHolder, final int postion, final Insurace item) {
        //解析出图片
        Glide.with(picViewHolder.itemView.getContext())
                .load(item.newspic)
                .centerCrop()
                .into(picViewHolder.mImageView);
        //标题
        picViewHolder.mTextTitle.setText(item.title);
        //来源
        picViewHolder.mTextFrom.setText(item.newfrom);
        //评论人数
        picViewHolder.mTextComment.setText(item.reviewnumstr + "评论");
        //创建时间
        picViewHolder.mTextTime.setText(item.createtime);
        //点击事件
        picViewHolder.mClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(postion, item);
            }
        });
    }

    private void parseDataViewHolder(ViewHolder viewHolder, final int position, final Insurace item) {
        viewHolder.mTextTitle.setText(item.title);
        viewHolder.mTextFrom.setText(item.newfrom);
        // The comment count is shown with a suffix added, so "12" is displayed as "12评论".
        viewHolder.mTextComment.setText(item.reviewnumstr + "评论");
        viewHolder.mTextTime.setText(item.createtime);
        // The position and item are captured when the row is bound and passed to
        // onItemClickListener when the row is tapped.
        viewHolder.mClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(position, item);
            }
        });
    }


    @Override
    protected int getContentItemViewType(int position) {
        Insurace item = getItem(position);

        // TextUtils.isEmpty treats both null and "" as no image, so such items get the text-only
        // layout. Example: an item with an image URL gives 0, and one whose newspic is null gives
        // 1. The field is overwritten on every call, so it holds only the type of the item asked
        // about last.
        if (!TextUtils.isEmpty(item.newspic)) {//有图片
            mCurrent_ItemViewType = 0;
        } else {
            mCurrent_ItemViewType = 1;

        }
        return mCurrent_ItemViewType;
    }

    /**
     * 是否有脚部视图
     */
    @Override
    protected boolean hasFooter() {
        // Read by the base adapter to decide whether a footer row follows the content rows.
        return mHasFooter;
    }

    /**
     * 执行加载更多动作
     */
    public void onLoadMoreInsert() {
        // Only sets the flag and makes no notify call, so the footer appears the next time the
        // list is notified or redrawn.
        mHasFooter = true;
    }


    public void onLoadMoreComplete() {
        // The flag is cleared before getItemCount() is read, so the removal is reported at the
        // position just past the content rows. That is where the footer sat, provided the base
        // counts the footer only while hasFooter() returns true.
        mHasFooter = false;
        notifyItemRemoved(getItemCount());
    }


    /**
     * Holds the footer layout and binds no data.
     */
    private class FooterView extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        public FooterView(View itemView) {
            super(itemView);
        }
    }

    /**
     * 没有图片的viewholder
     */
    private class ViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        private View mClickView;
        //标题控件
        private TextView mTextTitle;
        //来源控件
        private TextView mTextFrom;
        //评论人数
        private TextView mTextComment;
        //创建时间
        private TextView mTextTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target.
            mClickView = itemView;
            mTextTitle = (TextView) itemView.findViewById(R.id.tvtitle_insurance_1);
            mTextFrom = (TextView) itemView.findViewById(R.id.tvfrom_insurance_1);
            mTextComment = (TextView) itemView.findViewById(R.id.tvconment_insurance_1);
            mTextTime = (TextView) itemView.findViewById(R.id.tvtime_insurance_1);
        }
    }

    /**
     * 有图片的viewholder
     */
    private class PicViewHolder extends BaseRecyclerViewAdapter.BaseRecyclerViewHolder {
        private View mClickView;
        //图片
        private ImageView mImageView;
        //标题控件
        private TextView mTextTitle;
        //来源控件
        private TextView mTextFrom;
        //评论人数
        private TextView mTextComment;
        //创建时间
        private TextView mTextTime;

        public PicViewHolder(View itemView) {
            super(itemView);
            mClickView = itemView;
            mImageView = (ImageView) itemView.findViewById(R.id.ivpic_insurance_0);
            mTextTitle = (TextView) itemView.findViewById(R.id.tvtitle_insurance_0);
            mTextFrom = (TextView) itemView.findViewById(R.id.tvfrom_insurance_0);
            mTextComment = (TextView) itemView.findViewById(R.id.tvconment_insurance_0);
            mTextTime = (TextView) itemView.findViewById(R.id.tvtime_insurance_0);
        }
    }

    /**
     * Empty hook that receives the position and item of a tapped row; a subclass can override it
     * to act on the tap.
     */
    public void onItemClickListener(int position, Insurace insurace) {
    }
}
