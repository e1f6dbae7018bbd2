/*
 * Binds each Interlocution record to a list row showing its title, nickname, creation time,
 * optional description and answer count, and passes row taps to an overridable hook. Each row is
 * built from one inflated layout, held in a private view holder that looks up its text views once.
 * onBindContentView fetches the item, casts the holder and hands both to parseData, which fills
 * the views and attaches the click listener. The footer holder can be created, but hasFooter
 * returns false.
 */
package com.quarador.android.byjk.plugins.tabfirst.revision.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarador.android.byjk.R;
import com.quarador.android.byjk.model.Interlocution;
import com.quarador.android.byjk.widget.recyclerviewadapter.BaseRecyclerViewAdapter;
import com.quarador.android.byjk.widget.recyclerviewadapter.SimpleArrayAdapter;
import com.quarador.common.base.BaseActivity;

public class InterlocutionAdapter extends SimpleArrayAdapter<Interlocution> {

    private LayoutInflater mInflater;
    private boolean mHasFooter = true;

    public InterlocutionAdapter( BaseActivity activity) {
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    protected BaseRecyclerViewHolder onCreateFooterItemViewHolder(ViewGroup parent) {
        return new FooterView(mInflater.inflate(R.layout.footerview, parent,false));
    }

    @Override
    protected BaseRecyclerViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return new InterlocutionViewHolder(mInflater.inflate(R.layout.item_interlocution, parent,false));
    }

    /**
     * Every content row reports view type 0, so one holder class and one layout serve all items.
     */
    @Override
    protected int getContentItemViewType(int position) {
        return 0;
    }
    @Override
    protected void onBindContentView(BaseRecyclerViewHolder holder, final int position) {
        final Interlocution item = getItem(position);

        InterlocutionViewHolder viewHolder = (InterlocutionViewHolder) holder;

        parseData(viewHolder, position, item);
    }

    /**
     * The click listener captures position and item at bind time, so a tap reports the values the
     * row was last bound with.
     */
    private void parseData( InterlocutionViewHolder viewHolder, final int position, final Interlocution item) {

        viewHolder.mTextTitle.setText(item.title);
        viewHolder.mTextNick.setText(item.nickname);
        viewHolder.mTextTime.setText(item.createtimestr);
        // TextUtils.isEmpty treats null and "" alike, so the description view is set to GONE,
        // taking no space, whenever there is no text.
        viewHolder.mTextComment.setVisibility(TextUtils.isEmpty(item.qadesc)?View.GONE:View.VISIBLE);
        viewHolder.mTextComment.setText(item.qadesc);
        // The count is joined directly to a fixed label, so a value of 3 shows as 3 followed by
        // that label.
        viewHolder.mTextComCount.setText(item.aswnum + "回答");

        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(position,item);

            }
        });

    }

    /**
     * Does nothing here; a subclass overrides it to react to a tapped row, and it receives the
     * position and item captured in parseData.
     */
    public void onItemClickListener(final int position , final Interlocution item) {

    }


    @Override
    protected boolean hasFooter() {
        return false;
    }

    private class FooterView extends BaseRecyclerViewHolder {

        public FooterView(View itemView) {
            super(itemView);
        }
    }

    private class InterlocutionViewHolder extends BaseRecyclerViewHolder {

        private TextView mTextTitle;

        private TextView mTextNick;

        private TextView mTextTime;

        private TextView mTextComment;

        private  TextView mTextComCount;

        private View mRootView;

        /**
         * itemView is the inflated item layout, and these lookups run once per holder rather than
         * on every bind.
         */
        public InterlocutionViewHolder(View itemView) {
            super(itemView);
            mRootView = itemView;
            mTextTitle = (TextView) itemView.findViewById(R.id.tvtitle_interl);
            mTextNick = (TextView) itemView.findViewById(R.id.tvnick_interl);
            mTextTime = (TextView) itemView.findViewById(R.id.tvtime_interl);
            mTextComment = (TextView) itemView.findViewById(R.id.tvcomment_interl);
            mTextComCount = (TextView) itemView.findViewById(R.id.tvcomcount_interl);
        }

    }

}
